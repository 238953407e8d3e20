/*
 * Service screen for a vending machine with a lift: buttons and pickers turn operator input into
 * board requests, and board replies come back as toasts and result texts. Clicks reach onClick or
 * ButtonEditClickListener, which either call TcnBoardIF directly or, when isMenuUseEventBus is
 * true, post a MessageFromUI on EventBus. Slot-layout and parameter changes first pass through
 * showSetConfirm's confirmation dialog, which then shows the shared progress dialog m_OutDialog
 * that later board events dismiss. Replies arrive through VendListener, which is registered in
 * onResume and removed in onPause, so results only reach the screen while it is resumed. mGrounp,
 * the target group or -1 on a single-board machine, is used by most requests and survives
 * recreation through the saved state.
 */
package com.tallanor.background.standard.fragment.debugging.drinks;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.bcomm.constant.TcnConstantLift;
import com.tallanor.bcomm.controller.UIComBack;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.bean.GroupInfo;
import com.tallanor.tools.bean.drive.MessageFromDrive;
import com.tallanor.tools.bean.drive.MessageFromUI;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.button.ButtonEditNewSelectD;
import com.tallanor.ui.dialog.OutDialog;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick dispatches by view id for nearly every widget wired in init; only
 * zhengji_diaohuo_switch gets its own listener. The two ButtonEditNewSelectD widgets report
 * through ButtonEditClickListener instead.
 */
public class LiftDebuggingFragment extends Fragment implements View.OnClickListener {
   
    /**
     * Tag passed to LoggerDebug and LoggerError so this screen's log lines can be filtered.
     */
    private final String TAG = "LiftDebuggingFragment";
    
    // 弹簧货柜
    private static final int CMD_SET_SLOTNO_SPRING     = 32;
    // 传送带货柜
    private static final int CMD_SET_SLOTNO_BELTS      = 33;
    // 设置全部弹簧货道
    private static final int CMD_SET_SLOTNO_ALL_SPRING = 34;
    // 设置全部传送带货道
    private static final int CMD_SET_SLOTNO_ALL_BELT   = 35;
   
    // 拆分货道（单列）
    private static final int CMD_SET_SLOTNO_SINGLE     = 36;
    // 合并货道（双列）
    private static final int CMD_SET_SLOTNO_DOUBLE     = 37;
    // 设置全部单列货道
    private static final int CMD_SET_SLOTNO_ALL_SINGLE     = 38;
    
    /**
     * Command code for showSetConfirm that sends reqTestMode on the direct path and keeps the
     * progress dialog up for 60 * 60 instead of the default 3.
     */
    private static final int CMD_SET_TEST_MODE     = 39;
   
    private static final int CMD_TEMP_CONTROL_SELECT     = 40;
    
    //设置升降参数
    private static final int CMD_SET_PARAMETERS  = 53;
    

    private Button search_error_btn;// 查询故障
    private Button clear_error_btn;// 清除故障
    private Button search_zijian_btn;// 查询自检搜索
    private Button set_stand_solt_btn;// 设置弹簧货柜
    private Button set_pidai_solt_btn;// 设置皮带货柜
    private Button chai_fen_solt_btn;// 拆分货道
    private Button hebing_solt_btn;// 合并货道

    private Button set_all_solt_stand_btn;// 设置全部弹簧货道
    private Button set_all_solt_pidai_btn;// 设置全部皮带货道
    private Button set_all_solt_dan_btn;// 设置全部单列货道

    private Button wd_model_btn;// 温度控制模块
    private Button zhengji_diaohuo_switch;// 整机调货开关

    private Button shangsheng_cen_btn;// 升层
    private Button get_goods_dj_open_btn;// 取货门电机打开
    private Button get_goods_dj_close_btn;// 取货门电机关闭
    private Button back_yuandian_btn;// 回原点
    private Button geban_open_btn;// 隔板打开
    private Button geban_close_btn;// 隔板关闭

    private Button solt_status_btn;// 查询货道状态
    private Button guangdian_test_btn;// 查询光电状态
    private Button solt_status_clear_error_btn;// 清除故障

    private TextView search_error_text;// 故障回显板
    private TextView wd_model_board;// 模块温度控制
    private TextView guangdian_test_board;// 光电调试板
    private TextView guangdian_test_jieguo_text;// 光电调试结果显示
    /**
     * Holds the floor picked from the "0" to "8" list; shangsheng_cen_btn parses this text as the
     * lift's target floor.
     */
    private TextView shangsheng_cen_board;
    private TextView out_goods_jieguo_text;// 出货结果显示
    private TextView solt_status_edit;// 查询货道状态编辑
    private EditText set_stand_solt_edit;// 货柜设置编辑
    /**
     * Slot number for the belt cabinet command, passed as data1 to showSetConfirm.
     */
    private EditText set_pidai_solt_edit;
    private EditText chai_fen_solt_edit;// 拆分货道编辑
    private EditText hebing_solt_edit;// 合并货道编辑
    private EditText set_temp_edit;// 温度输入框
    /**
     * Start time for cooling or heating; an empty field is sent as -1.
     */
    private EditText wd_timel_board;
    /**
     * End time for cooling or heating; an empty field is sent as -1.
     */
    private EditText wd_time2_board;

    private LinearLayout wd_model_layout; // 模块温度控制
    private LinearLayout wd_time_layout; // 温控时间布局
    private LinearLayout guangdian_test_layout;// 光电调试布局
    private LinearLayout shangsheng_cen_layout;// 升层布局

    /**
     * Shows m_lParam2 of event 389, the parameter query reply; cleared before each new query.
     */
    private TextView canshu_chaxun_jieguo_text;
    /**
     * Shows m_lParam4 of event 394, the parameter set reply; cleared before each new set.
     */
    private TextView canshu_set_jieguo_text;

    /**
     * Static labels of the layout; this class only changes their text size, in language().
     */
    private TextView bchestnut_textview6;
    private TextView bchestnut_textview15;
    private TextView bstand_textview14;
    private TextView bchestnut_textview1;
    private TextView bstand_textview8;
    private TextView bstand_textview7;
    private TextView bchestnut_textview5;
    private TextView bstand_textview;
    private TextView bstand_textview2;
    private TextView bstand_textview3;
    private TextView bstand_textview4;
    private TextView bstand_textview5;
    private TextView bstand_textview10;
    private TextView bstand_textview11;
    private TextView bstand_textview12;
    private TextView bstand_textview13;
    private TextView bstand_textview6;
    private TextView bstand_textview9;
    private TextView bstand_textview16;
    private TextView bstand_textview17;
    private TextView out_goods_text;// 出货
    private TextView stand_bchestnut_textview24;
    private TextView stand_bchestnut_textview25;
    
    
    /**
     * Query widget: flag 0 runs the query, 3 picks a cabinet, 4 picks a parameter name, all
     * handled in ButtonEditClickListener.
     */
    private ButtonEditNewSelectD menu_lift_query_param = null;
    /**
     * Set widget: same flags as the query widget, plus a typed value that travels to
     * showSetConfirm as data2.
     */
    private ButtonEditNewSelectD menu_lift_set_param_select = null;
    
    /**
     * Progress dialog shared by showSetConfirm, setDialogShow and VendListener. It is null until
     * the first confirmation and is cleared in onDestroy, so every caller checks it for null
     * first.
     */
    private OutDialog m_OutDialog = null;

    /**
     * Text size used by language() when the locale is not Chinese.
     */
    private int textSize = 20;
    /**
     * Group passed to most board requests; -1 when the machine has only a main board, otherwise
     * the group given to the constructor.
     */
    private int mGrounp = -1;
    /**
     * Context for toasts and dialogs; set by the constructor or, failing that, by onAttach.
     */
    private Context mContext;

    /**
     * Receiver of board events; it is registered only between onResume and onPause.
     */
    private VendListener m_vendListener = new VendListener();
    
    /**
     * One listener instance shared by both ButtonEditNewSelectD widgets; it tells them apart by
     * view id.
     */
    private ButtonEditClickListener m_ButtonEditClickListener = new ButtonEditClickListener();// 升降机按钮点击事件

    /**
     * Public no-argument constructor so the framework can recreate the fragment; mContext then
     * comes from onAttach and mGrounp from the saved state, or stays -1.
     */
    public LiftDebuggingFragment() {
    }

    /**
     * The given group is used only when a second or third board is configured. Example: second
     * "NONE" and third "NONE" gives -1, but second "NONE" with any other third value keeps grounp.
     */
    public LiftDebuggingFragment(Context context, int grounp) {
        this.mContext = context;

        // 判断板类型 单板只有主板，双板有从板
        if( TcnShareUseData.getInstance().getBoardTypeSecond().equals( "NONE" ) && TcnShareUseData.getInstance().getBoardTypeThird().equals( "NONE" ) ) {
            mGrounp = -1;
        } else {
            mGrounp = grounp;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context given to the constructor and falls back to the host's only when none
        // was given.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the value saved under "grounp"; the current mGrounp is the default when the
            // key is absent.
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back after recreation.
        outState.putInt("grounp", mGrounp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without attaching, since the container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_lift_debugging, container, false);

        // Must run before language(), which dereferences every field that init binds.
        init(view);

        // Any default language other than "zh", for example "en", switches all texts to textSize.
        if (!Locale.getDefault().getLanguage().equals("zh")) {// 非中文
            language();
        }
        return view;
    }

    /**
     * Binds every widget, attaches listeners, configures the two parameter widgets and fills the
     * temperature controls from the board's current settings. The buttons bound from
     * geban_close_btn onward and zhengji_diaohuo_switch are used without null checks, so the
     * layout must contain them.
     */
    private void init(View view) {
        stand_bchestnut_textview24 = (TextView) view.findViewById(R.id.stand_bchestnut_textview24);
        stand_bchestnut_textview25 = (TextView) view.findViewById(R.id.stand_bchestnut_textview25);
        wd_time_layout = (LinearLayout) view.findViewById(R.id.wd_time_layout);
        wd_timel_board = (EditText) view.findViewById(R.id.wd_timel_board);
        wd_time2_board = (EditText) view.findViewById(R.id.wd_time2_board);
        canshu_chaxun_jieguo_text = (TextView) view.findViewById(R.id.canshu_chaxun_jieguo_text);
        canshu_set_jieguo_text = (TextView) view.findViewById(R.id.canshu_set_jieguo_text);

        set_temp_edit = (EditText) view.findViewById(R.id.set_temp_edit);
        geban_close_btn = (Button) view.findViewById(R.id.geban_close_btn);
        geban_open_btn = (Button) view.findViewById(R.id.geban_open_btn);
        back_yuandian_btn = (Button) view.findViewById(R.id.back_yuandian_btn);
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
        bstand_textview16 = (TextView) view.findViewById(R.id.bstand_textview16);
        bstand_textview9 = (TextView) view.findViewById(R.id.bstand_textview9);
        bstand_textview17 = (TextView) view.findViewById(R.id.bstand_textview17);
        solt_status_edit = (TextView) view.findViewById(R.id.solt_status_edit);
        set_stand_solt_edit = (EditText) view.findViewById(R.id.set_stand_solt_edit);
        set_pidai_solt_edit = (EditText) view.findViewById(R.id.set_pidai_solt_edit);
        chai_fen_solt_edit = (EditText) view.findViewById(R.id.chai_fen_solt_edit);
        hebing_solt_edit = (EditText) view.findViewById(R.id.hebing_solt_edit);
        zhengji_diaohuo_switch = (Button) view.findViewById(R.id.zhengji_diaohuo_switch);
        guangdian_test_btn = (Button) view.findViewById(R.id.guangdian_test_btn);

        guangdian_test_layout = (LinearLayout) view.findViewById(R.id.guangdian_test_layout);
        guangdian_test_board = (TextView) view.findViewById(R.id.guangdian_test_board);
        guangdian_test_jieguo_text = (TextView) view.findViewById(R.id.guangdian_test_jieguo_text);
        wd_model_layout = (LinearLayout) view.findViewById(R.id.wd_model_layout);

        shangsheng_cen_layout = (LinearLayout) view.findViewById(R.id.shangsheng_cen_layout);
        shangsheng_cen_board = (TextView) view.findViewById(R.id.shangsheng_cen_board);
        shangsheng_cen_btn = (Button) view.findViewById(R.id.shangsheng_cen_btn);
        
        menu_lift_query_param = (ButtonEditNewSelectD)view.findViewById(R.id.menu_lift_query_param);
        if(menu_lift_query_param != null ) {
            // The widget type depends on isMutiGrpStand and is passed straight to the widget.
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_lift_query_param.setButtonType(9);
            } else {
                menu_lift_query_param.setButtonType(8);
            }
            menu_lift_query_param.setButtonName(getString(R.string.background_lift_query_params));
            menu_lift_query_param.setButtonQueryText(getString(R.string.background_drive_query));
            menu_lift_query_param.setButtonQueryTextColor("#ffffff");
            // Query values are numbers only.
            menu_lift_query_param.setInputTypeInput(InputType.TYPE_CLASS_NUMBER);
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        
        menu_lift_set_param_select = (ButtonEditNewSelectD)view.findViewById(R.id.menu_lift_set_param_select);
        if(menu_lift_set_param_select != null ) {
            if(UIComBack.getInstance().isMutiGrpStand()) {
                menu_lift_set_param_select.setButtonType(9);
            } else {
                menu_lift_set_param_select.setButtonType(8);
            }
            menu_lift_set_param_select.setButtonName(getString(R.string.background_lift_set_params));
            menu_lift_set_param_select.setButtonQueryText(getString(R.string.background_drive_set));
            menu_lift_set_param_select.setButtonQueryTextColor("#ffffff");
            // Set values accept digits, with capital characters forced when letters are typed.
            menu_lift_set_param_select.setInputTypeInput( InputType.TYPE_CLASS_NUMBER | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS );
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }
        
        
        if (shangsheng_cen_layout != null) {
            shangsheng_cen_layout.setOnClickListener(this);
        }
        if (shangsheng_cen_board != null) {
            shangsheng_cen_board.setOnClickListener(this);
        }
        if (shangsheng_cen_btn != null) {
            shangsheng_cen_btn.setOnClickListener(this);
        }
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

        // Unlike the checked bindings above, these listeners assume the buttons exist in the
        // layout.
        get_goods_dj_open_btn.setOnClickListener(this);
        get_goods_dj_close_btn.setOnClickListener(this);
        back_yuandian_btn.setOnClickListener(this);
        geban_open_btn.setOnClickListener(this);
        geban_close_btn.setOnClickListener(this);

        zhengji_diaohuo_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requested directly for mGrounp, outside onClick and without a confirmation
                // dialog.
                TcnBoardIF.getInstance().reqDetectShip( mGrounp );
            }
        });

        // The board's mode picks the label: 1 gives refrigeration, 2 heating, anything else normal
        // temperature with the time fields hidden. The label text is the state that wd_model_btn
        // later reads to choose the request.
        if (TcnBoardIF.getInstance().getTempControl() == 1) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(R.string.refrigeration));
        } else if (TcnBoardIF.getInstance().getTempControl() == 2) {
            wd_time_layout.setVisibility(View.VISIBLE);
            wd_model_board.setText(getString(R.string.heating));
        } else {
            wd_time_layout.setVisibility(View.GONE);
            wd_model_board.setText(getString(R.string.chang_temp));
        }
        // Fields start with the board's stored values, so pressing wd_model_btn without editing
        // sends those same values.
        set_temp_edit.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlTemp()));
        wd_timel_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlStartTime()));
        wd_time2_board.setText(String.valueOf(TcnBoardIF.getInstance().getTempControlEndTime()));
    }

    /**
     * Applies textSize to every bound widget and to each part of both parameter widgets; nothing
     * here is null-checked.
     */
    private void language() {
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
        search_error_text.setTextSize(textSize);
        wd_model_board.setTextSize(textSize);
        guangdian_test_board.setTextSize(textSize);

        guangdian_test_jieguo_text.setTextSize(textSize);
        solt_status_edit.setTextSize(textSize);
        shangsheng_cen_board.setTextSize(textSize);
        out_goods_jieguo_text.setTextSize(textSize);
        set_stand_solt_edit.setTextSize(textSize);
        set_pidai_solt_edit.setTextSize(textSize);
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

    @Override
    public void onClick(View v) {
        // 查询故障
        if (v.getId() == R.id.search_error_btn) {
            // The three drive queries above the slot-status ones are all scoped to mGrounp.
            TcnBoardIF.getInstance().reqQueryStatus( mGrounp );
        } else if (v.getId() == R.id.clear_error_btn) {// 清除故障
            TcnBoardIF.getInstance().reqCleanDriveFaults( mGrounp );
        } else if (v.getId() == R.id.search_zijian_btn) {// 查询自检
            TcnBoardIF.getInstance().reqSelfCheck( mGrounp );
        } else if (v.getId() == R.id.solt_status_btn) {// 查询货道状态
            // Slot status query and clear take no group, unlike the drive requests before them.
            TcnBoardIF.getInstance().reqQueryFaults();
        } else if (v.getId() == R.id.solt_status_clear_error_btn) {// 清除故障
            TcnBoardIF.getInstance().reqClearFaults();
        } else if (v.getId() == R.id.set_stand_solt_btn) {// 设置弹簧货柜

            // An empty slot field gives a toast and no dialog. A typed value is only checked for
            // digits after confirmation, inside showSetConfirm.
            if (TextUtils.isEmpty(set_stand_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else if (set_stand_solt_edit != null) {
                // The group travels as text, e.g. mGrounp 1 becomes "1", and is parsed back only
                // where the command needs it.
                showSetConfirm(CMD_SET_SLOTNO_SPRING, String.valueOf(mGrounp), set_stand_solt_edit.getText().toString(), "");
            }
        } else if (v.getId() == R.id.set_pidai_solt_btn) {// 设置皮带货柜
            if (TextUtils.isEmpty(set_pidai_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else if (set_pidai_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_BELTS, String.valueOf(mGrounp), set_pidai_solt_edit.getText().toString(), "");
            }
        } else if (v.getId() == R.id.chai_fen_solt_btn) {// 拆分货道
            if (TextUtils.isEmpty(chai_fen_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else if (chai_fen_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_SINGLE, String.valueOf(mGrounp), chai_fen_solt_edit.getText().toString(), "");
            }
        } else if (v.getId() == R.id.hebing_solt_btn) {// 合并货道
            if (TextUtils.isEmpty(hebing_solt_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getString(R.string.please_enter_solt));
            } else if (hebing_solt_edit != null) {
                showSetConfirm(CMD_SET_SLOTNO_DOUBLE, String.valueOf(mGrounp), hebing_solt_edit.getText().toString(), "");
            }
        } else if (v.getId() == R.id.set_all_solt_stand_btn) {// 设置全部弹簧
            // The all-slot commands carry no slot; showSetConfirm picks the group from grp.
            showSetConfirm(CMD_SET_SLOTNO_ALL_SPRING, String.valueOf(mGrounp), "", "");
        } else if (v.getId() == R.id.set_all_solt_pidai_btn) {// 设置全部皮带
            showSetConfirm(CMD_SET_SLOTNO_ALL_BELT, String.valueOf(mGrounp), "", "");
        } else if (v.getId() == R.id.set_all_solt_dan_btn) {// 设置全部单列
            showSetConfirm(CMD_SET_SLOTNO_ALL_SINGLE, String.valueOf(mGrounp), "", "");
        } else if (v.getId() == R.id.testmodel_duandian_btn) {// 测试模式
            showSetConfirm(CMD_SET_TEST_MODE, String.valueOf(mGrounp), "", "");
        } else if (v.getId() == R.id.wd_model_layout || v.getId() == R.id.wd_model_board) {// 模块温度控制
            // Positions 0 and 1 (refrigeration, heating) show the time fields, position 2 hides
            // them. The chosen title is written into wd_model_board, which wd_model_btn compares
            // against these same strings.
            final String[] mText = { getString(R.string.refrigeration), getString(R.string.heating), getString(R.string.chang_temp)};
            new SelectDialog(getContext(), mText, wd_model_board.getText().toString(), getString(R.string.cooling_heating),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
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
                                wd_model_board.setText(list.get(position).getTitle());
                            }
                        }
                    }).show();
        } else if (v.getId() == R.id.wd_model_btn) {// 温度控制
            // The mode comes from comparing the label with the localized strings; a label matching
            // none of the three sends nothing.
            if( wd_model_board.getText().toString().equals( getString( R.string.refrigeration ) ) ) {
                // 制冷
                if( TextUtils.isEmpty( set_temp_edit.getText().toString() ) ) {
                    TcnUtilityUI.getToast( mContext, getString( R.string.please_enter_temperature ) );
                } else if (!set_temp_edit.getText().toString().matches("[-+]?\\d{1,9}")) {
                    TcnUtilityUI.getToast( mContext, getString( R.string.please_enter_temperature ) );
                } else if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                    TcnUtilityUI.getToast( mContext, "温度值太小" );
                } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                    TcnUtilityUI.getToast( mContext, "温度值太大" );
                } else {
                    // Empty time fields become -1 before the direct request.
                    int startTime = TextUtils.isEmpty(wd_timel_board.getText().toString()) ? -1 : Integer.valueOf(wd_timel_board.getText().toString());
                    int endTime = TextUtils.isEmpty(wd_time2_board.getText().toString()) ? -1 : Integer.valueOf(wd_time2_board.getText().toString());
                    // 制冷
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // Aimed at the group from getGroupSpringId(null), not at mGrounp; code 21
                        // is the one this cooling branch sends.
                        MessageFromUI controlVend = new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                                21, Integer.parseInt(set_temp_edit.getText().toString()), -1, -1,
                                -1, false, null, null,
                                null, null, null, null);
                        EventBus.getDefault().post(controlVend);
                    } else {
                        TcnBoardIF.getInstance().reqOpenCool(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()),
                                startTime, endTime);
                    }
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.heating))) {
                // Same checks and range of -20 to 60 as cooling; only the message code (22) and
                // the direct call reqHeat differ.
                if (TextUtils.isEmpty(set_temp_edit.getText().toString())) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else if (!set_temp_edit.getText().toString().matches("[-+]?\\d{1,9}")) {
                    TcnUtilityUI.getToast(mContext, getString(R.string.please_enter_temperature));
                } else if (Integer.parseInt(set_temp_edit.getText().toString()) < -20) {
                    TcnUtilityUI.getToast(mContext, "温度值太小");
                } else if (Integer.parseInt(set_temp_edit.getText().toString()) > 60) {
                    TcnUtilityUI.getToast(mContext, "温度值太大");
                } else {
                    int startTime = TextUtils.isEmpty(wd_timel_board.getText().toString()) ? -1 : Integer.valueOf(wd_timel_board.getText().toString());
                    int endTime = TextUtils.isEmpty(wd_time2_board.getText().toString()) ? -1 : Integer.valueOf(wd_time2_board.getText().toString());
                    // 制热
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        MessageFromUI controlVend = new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                                22, Integer.parseInt(set_temp_edit.getText().toString()), -1, -1,
                                -1, false, null, null,
                                null, null, null, null);
                        EventBus.getDefault().post(controlVend);
                    } else {
                        TcnBoardIF.getInstance().reqHeat(UIComBack.getInstance().getGroupSpringId(null), Integer.valueOf(set_temp_edit.getText().toString()),
                                startTime, endTime);
                    }
                }
            } else if (wd_model_board.getText().toString().equals(getString(R.string.chang_temp))) {
                // 常温
                if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    MessageFromUI controlVend = new MessageFromUI(5, UIComBack.getInstance().getGroupSpringId(null),
                            35, -1, -1, -1,
                            -1, false, null, null,
                            null, null, null, null);
                    EventBus.getDefault().post(controlVend);
                } else {
                    TcnBoardIF.getInstance().reqCloseCoolHeat(UIComBack.getInstance().getGroupSpringId(null));
                }
            }
        } else if (v.getId() == R.id.guangdian_test_layout || v.getId() == R.id.guangdian_test_board) {// 光电
            // Options come from the board through getCheckLightSelectData; the current label is
            // passed so the picker can mark it.
            new SelectDialog(getContext(), TcnBoardIF.getInstance().getCheckLightSelectData(), guangdian_test_board.getText().toString(), getString(R.string.select_cenhao_guangjian),
                    new SelectDialog.OnItemClickListener() {
                        @Override
                        public void onItemClickListener(int position, List<SaleEntity> list) {
                            if (guangdian_test_board != null) {
                                guangdian_test_board.setText(list.get(position).getTitle());
                            }
                        }
                    }).show();
        } else if (v.getId() == R.id.guangdian_test_btn) {// 光电调试
            String strLightNo = guangdian_test_board.getText().toString();
            // Nothing selected yet gives a toast and no request.
            if (null == strLightNo || strLightNo.length() < 1) {
                TcnUtilityUI.getToast( mContext, getString(R.string.background_lift_tips_select_check_direction ) );
                return;
            }
            TcnBoardIF.getInstance().reqDetectLight(1, strLightNo);
        } else if (v.getId() == R.id.shangsheng_cen_layout || v.getId() == R.id.shangsheng_cen_board) {// 升层
            // Floors offered are "0" to "8"; the picked text is later parsed as an int.
            String[] mText = { "0", "1", "2", "3", "4", "5", "6", "7", "8" };
            new SelectDialog(getContext(), mText, shangsheng_cen_board.getText().toString(), getString(R.string.background_lift_tips_select_floor_no), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> list) {
                    if (shangsheng_cen_board != null) {
                        shangsheng_cen_board.setText(list.get(position).getTitle());
                    }
                }
            }).show();
        } else if (v.getId() == R.id.shangsheng_cen_btn) { // 开始升层
            String strGoal = shangsheng_cen_board.getText().toString();
            // An empty label gives a toast. Otherwise the text, e.g. "3", becomes target floor 3.
            if (null == strGoal || strGoal.length() < 1) {
                TcnUtilityUI.getToast( mContext, getString( R.string.background_lift_tips_select_floor_no ) );
                return;
            }
            // Lift movement and homing address the elevator id from UIComBack, not mGrounp.
            int elevatorID    = UIComBack.getInstance().getGroupElevatorId(null);
            int nGoal         = Integer.parseInt(strGoal);
            TcnBoardIF.getInstance().reqLifterUp(elevatorID, nGoal);
        } else if (v.getId() == R.id.get_goods_dj_open_btn) {// 取货门打开
            // Door and clapboard controls send mGrounp with true to open and false to close.
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl( mGrounp ,true);
        } else if (v.getId() == R.id.get_goods_dj_close_btn) {// 取货门关闭
            TcnBoardIF.getInstance().reqTakeGoodsDoorControl( mGrounp ,false);
        } else if (v.getId() == R.id.back_yuandian_btn) {// 回原点
            int elevatorID = UIComBack.getInstance().getGroupElevatorId(null);
            TcnBoardIF.getInstance().reqBackHome(elevatorID);
        } else if (v.getId() == R.id.geban_open_btn) {// 隔板打开
            TcnBoardIF.getInstance().reqClapboardSwitch( mGrounp ,true);
        } else if (v.getId() == R.id.geban_close_btn) {// 隔板关闭
            TcnBoardIF.getInstance().reqClapboardSwitch( mGrounp ,false);
        }
    }

    /**
     * Asks for confirmation and, on OK, sends the request chosen by cmdType, then shows the
     * progress dialog for nTime. data1 is a slot number or parameter name, data2 the value to set,
     * and grp the target group as text. Cancel sends nothing.
     */
    private void showSetConfirm(final int cmdType, final String grp, final String data1, final String data2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Merging slots gets its own question; every other command shares the generic modify
        // question.
        if (CMD_SET_SLOTNO_DOUBLE == cmdType) {
            builder.setTitle(getString(R.string.background_spring_double_ask));
        } else {
            builder.setTitle(getString(R.string.background_drive_modify_ask));
        }

        builder.setPositiveButton(getString(R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Default progress-dialog time; test mode and a numeric parameter set replace it
                // below.
                int nTime = 3;
                // Single spring and belt slots are sent only on the direct path and only when
                // data1 is digits; the progress dialog is shown either way.
                if (CMD_SET_SLOTNO_SPRING == cmdType) {// 弹簧柜板
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            TcnBoardIF.getInstance().reqSetSpringSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_BELTS == cmdType) {
                    if (TcnBoardIF.getInstance().isDigital(data1)) {
                        // 皮带柜板
                        if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                            TcnBoardIF.getInstance().reqSetBeltsSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_SPRING == cmdType) {
                    // Grp is used when it is digits, e.g. "2" targets group 2; otherwise the
                    // event-bus message goes to group 0 and the direct call to mGrounp.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // 设置全部弹簧货道
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            MessageFromUI controlVend = new MessageFromUI(5, Integer.valueOf(grp),
                                    9, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        } else {
                            MessageFromUI controlVend = new MessageFromUI(5, 0,
                                    9, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        }
                    } else {
                        // 设置全部弹簧货道
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSpringAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqSpringAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_BELT == cmdType) {
                    // 设置全部皮带货道
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            MessageFromUI controlVend = new MessageFromUI(5, Integer.valueOf(grp),
                                    10, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        } else {
                            MessageFromUI controlVend = new MessageFromUI(5, 0,
                                    10, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        }
                    } else {
                        // 设置全部皮带货道
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqBeltsAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqBeltsAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_SLOTNO_SINGLE == cmdType) {// 单列
                    // 拆分货道
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    	// Returning early also skips the progress dialog, so non-digit input or an
                    	// unknown group ends with no visible result.
                    	if (!TcnBoardIF.getInstance().isDigital(data1)) {
                            return;
                        }
                    	GroupInfo troupeInfo = TcnBoardIF.getInstance().getGroupInfo( Integer.valueOf(data1) );
                    	if( troupeInfo == null ) {
                            return;
                        }
                    	
                    	// Only the last two digits go in the message, with the group taken from
                    	// GroupInfo. Example: data1 "215" becomes slot 15 of the group that
                    	// getGroupInfo(215) returns.
                    	int lOneCabSlotNo = Integer.valueOf(data1);
                        lOneCabSlotNo =  lOneCabSlotNo % 100;
                        MessageFromUI controlVend = new MessageFromUI(5, troupeInfo.getID(),
                                11, lOneCabSlotNo, -1, -1, -1,
                                false, null, null,
                                null, null, null, null);
                        EventBus.getDefault().post(controlVend);
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqSingleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_DOUBLE == cmdType) {// 双列
                    // 合并货道
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                    	// Merging follows the split path exactly, with code 12 instead of 11.
                    	if (!TcnBoardIF.getInstance().isDigital(data1)) {
                            return;
                        }
                    	GroupInfo troupeInfo = TcnBoardIF.getInstance().getGroupInfo( Integer.valueOf(data1) );
                    	if( troupeInfo == null ) {
                            return;
                        }
                    	
                    	int lOneCabSlotNo = Integer.valueOf(data1);
                        lOneCabSlotNo =  lOneCabSlotNo % 100;
                        
                        MessageFromUI controlVend = new MessageFromUI(5, troupeInfo.getID(),
                                12, lOneCabSlotNo, -1, -1, -1,
                                false, null, null,
                                null, null, null, null);
                        EventBus.getDefault().post(controlVend);
                    } else {
                        if (TcnBoardIF.getInstance().isDigital(data1)) {
                            TcnBoardIF.getInstance().reqDoubleSlot(Integer.valueOf(data1));
                        }
                    }
                } else if (CMD_SET_SLOTNO_ALL_SINGLE == cmdType) {// 全部单列
                    // Same group choice as the other all-slot commands, with code 13 on the event
                    // bus.
                    if (TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        // 设置全部单列货道
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            MessageFromUI controlVend = new MessageFromUI(5, Integer.valueOf(grp),
                                    13, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        } else {
                            MessageFromUI controlVend = new MessageFromUI(5, 0,
                                    13, -1, -1, -1, -1,
                                    false, null, null,
                                    null, null, null, null);
                            EventBus.getDefault().post(controlVend);
                        }
                    } else {
                        // 设置全部单列货道
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqSingleAllSlot(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqSingleAllSlot(mGrounp);
                        }
                    }
                } else if (CMD_SET_TEST_MODE == cmdType) {
                    // Test mode keeps the progress dialog for 60 * 60 even on the event-bus path,
                    // where no request is sent here.
                    nTime = 60 * 60;
                    if (!TcnBoardIF.getInstance().isMenuUseEventBus()) {
                        if (TcnBoardIF.getInstance().isDigital(grp)) {
                            TcnBoardIF.getInstance().reqTestMode(Integer.valueOf(grp));
                        } else {
                            TcnBoardIF.getInstance().reqTestMode(mGrounp);
                        }
                    }
                } else if( CMD_SET_PARAMETERS == cmdType ) {
                    
                    TcnBoardIF.getInstance().LoggerDebug( TAG , "CMD_SET_PARAMETERS data1: " + data1 + " data2: " + data2 );
                    
                    // The entered value data2 goes to the board only when it is numeric, for the
                    // parameter named data1 (mapped as the query maps it) of the elevator grp, or of
                    // mGrounp when grp is empty. Non-numeric values still end with the progress
                    // dialog below.
                    if(TcnBoardIF.getInstance().isNumeric( data2 )) {
                        TcnBoardIF.getInstance().LoggerDebug( TAG , "CMD_SET_PARAMETERS 2 data2: " + data2 );
                        // A numeric set keeps the dialog for only 1; its result arrives as event
                        // 394 in canshu_set_jieguo_text.
                        nTime = 1;
                        TcnBoardIF.getInstance().reqSetParameters( TcnBoardIF.getInstance().isDigital( grp ) ? Integer.valueOf( grp ) : mGrounp , UIComBack.getInstance().getQueryParameters( data1 ) , data2 );
                    }
                } 
                
                // Created once on the first confirmation and reused afterwards; the 10000 set here
                // is replaced by nTime before every show.
                if( m_OutDialog == null ) {
                    m_OutDialog = new OutDialog( mContext , "" , getString( R.string.background_drive_setting ) );
                    m_OutDialog.setShowTime( 10000 );
                }
                
                if( m_OutDialog != null ) {
                    m_OutDialog.setShowTime( nTime );
                    m_OutDialog.show();
                }
            }
        });
        // Cancel only closes the dialog.
        builder.setNegativeButton(getString(R.string.background_backgroound_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * Registers for EventBus and board events each time the screen is resumed, matching the
     * unregistering in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        EventBus.getDefault().register( this );
        TcnBoardIF.getInstance().registerListener(m_vendListener);

        // Looks the widgets up again if their fields are null and the view exists, then reattaches
        // the shared listener on every resume.
        if (menu_lift_query_param == null && getView() != null) {
            menu_lift_query_param = (ButtonEditNewSelectD) getView().findViewById(R.id.menu_lift_query_param);
        }
        if (menu_lift_query_param != null) {
            menu_lift_query_param.setButtonListener(m_ButtonEditClickListener);
        }
        if (menu_lift_set_param_select == null && getView() != null) {
            menu_lift_set_param_select = (ButtonEditNewSelectD) getView().findViewById(R.id.menu_lift_set_param_select);
        }
        if (menu_lift_set_param_select != null) {
            menu_lift_set_param_select.setButtonListener(m_ButtonEditClickListener);
        }
    }

    /**
     * Listeners are removed while paused, so board events arriving meanwhile are not shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        
        TcnBoardIF.getInstance().unregisterListener(m_vendListener);
        EventBus.getDefault().unregister( this );
    }
    
    /**
     * Drive event bus
     * 
     * @param event
     */
    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread(MessageFromDrive event) {
        // Logs every drive message with all its data fields, on the main thread as the annotation
        // requests.
        TcnBoardIF.getInstance().LoggerDebug( TAG , "onEventMainThread() getMsgType: " + event.getMsgType()
            + " getIntData1: " + event.getIntData1() 
            + " getIntData2: " + event.getIntData2()
            + " getStringData1: " + event.getStringData1()
            + " getStringData2: " + event.getStringData2()
            + " getJsonObject: " + event.getJsonObject()
            );
        
        if( event.getMsgType() == 18 && event.getIntData1() == 1 ) {
            int addr = event.getIntData3();
            TcnUtility.isNBitOne( addr , 0 );
            TcnUtility.isNBitOne( addr , 1 );
        }
    }
    
    /**
     * Drops the dialog and listener references and detaches the parameter widgets.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        m_OutDialog      = null;
        m_vendListener   = null;
        // removeButtonListener empties the widgets for good, so it waits for destroy.
        if(menu_lift_query_param != null ) {
            menu_lift_query_param.removeButtonListener();
            menu_lift_query_param = null;
        }
        
        if(menu_lift_set_param_select != null ) {
            menu_lift_set_param_select.removeButtonListener();
            menu_lift_set_param_select = null;
        }
    }
    
    /**
     * Reuses the existing progress dialog with a short time of 5 and a "wait a moment" title;
     * before the first confirmation m_OutDialog is null and nothing is shown.
     */
    private void setDialogShow() {
        if( m_OutDialog != null ) {
            m_OutDialog.setShowTime( 5 );
            m_OutDialog.setTitle( getString( R.string.background_tip_wait_amoment ) );
            m_OutDialog.show();
        }
    }

    /**
     * Single-choice picker that writes the chosen entry into vEdit. A null array shows nothing.
     * strOldData selects its matching entry; every caller passes "", so no entry starts selected.
     */
    private void showSelectDialog( int minusone , String title , final EditText vEdit , String strOldData , final String [] arrayData ) {
        if( arrayData == null ) {
            return;
        }
        
        int selectposi = -1;
        if( null != strOldData && strOldData.length() > 0 ) {
            for( int iIndex = 0; iIndex < arrayData.length; ++iIndex ) {
                if( arrayData[iIndex].equals( strOldData ) ) {
                    selectposi = iIndex;
                    break;
                }
            }
        }
        
        // Reset on every opening, so OK without tapping an item writes arrayData[0]. Example: with
        // two entries, tapping the second sets singleitem to 1 and OK writes that entry.
        singleitem = 0;
        AlertDialog.Builder singleChoiceDialog = new AlertDialog.Builder( mContext );
        singleChoiceDialog.setTitle(  title );
        // 第二个参数是默认选项
        singleChoiceDialog.setSingleChoiceItems( arrayData, selectposi,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    singleitem = which;
                }
        });
        
        singleChoiceDialog.setPositiveButton( getString( R.string.background_backgroound_ensure ),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {
                    
                    vEdit.setText( arrayData[singleitem] );
                }
        });
        
        singleChoiceDialog.setNegativeButton( getString( R.string.background_backgroound_cancel),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick( DialogInterface dialog, int which ) {

                }
        });
        singleChoiceDialog.show();
    } 
    
    /**
     * Vend event callback
     */
    private class VendListener implements TcnBoardIF.VendEventListener {
        @Override
        public void VendEvent( VendEventInfo cEventInfo ) {
            // A null event is logged and ignored.
            if( cEventInfo == null ) {
                TcnBoardIF.getInstance().LoggerError(TAG,  "VendListener cEventInfo is null" );
                return;
            }
            
            switch( cEventInfo.m_iEventID ) {
                case 121: {
                    // Shown only when m_lParam1 is positive and m_lParam2 non-zero.
                    if( cEventInfo.m_lParam1 > 0 && cEventInfo.m_lParam2 != 0 ) {
                        TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 156: {
                    TcnUtilityUI.getToast( mContext , getString( R.string.background_light_set_success ) );
                    break;
                }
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
                case 374: {
                    TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                    break;
                }
                // These events also end the progress dialog after showing their text.
                case 345:
                case 350:
                case 352:
                case 353:
                case 354:
                case 355:
                case 356: {
                    TcnUtilityUI.getToast( getContext() , cEventInfo.m_lParam4 );
                    if( m_OutDialog != null ) {
                        m_OutDialog.dismiss();
                    }
                    break;
                }
                case 394: {
                    // Here and in several events below, -10 in m_lParam1 dismisses the progress
                    // dialog and shows the serial-port check message instead of the result.
                    if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    } else if( canshu_set_jieguo_text != null ) {
                        canshu_set_jieguo_text.setText( cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 1604: {
                    // Zero in m_lParam1 means success, any other value failure.
                    if( cEventInfo.m_lParam1 == 0 ) {
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_light_set_success ) );
                    } else {
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_light_set_fail ) );
                    }
                    break;
                }
                case 344: {
                    if( search_error_text != null ) {
                        search_error_text.setText( cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 396: {
                    if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    } else if( guangdian_test_jieguo_text != null ) {
                        guangdian_test_jieguo_text.setText( cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 397: {
                    if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    } else if( out_goods_jieguo_text != null ) {
                        out_goods_jieguo_text.setText( cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 340: {
                    // A positive m_lParam1 shows the reported slot text; zero or less shows the
                    // no-fault message.
                    if( cEventInfo.m_lParam1 > 0 ) {
                        if( solt_status_edit != null ) {
                            solt_status_edit.setText( cEventInfo.m_lParam4 );
                        }
                    } else if( solt_status_edit != null ) {
                        solt_status_edit.setText( getString( R.string.background_drive_tips_no_fault ) );
                    }
                    break;
                }
                case 341: {
                    if( solt_status_edit != null ) {
                        solt_status_edit.setText( getString( R.string.background_drive_tips_clean_fault_success ) );
                    }
                    break;
                }
                case 342: {
                    if( solt_status_edit != null ) {
                        solt_status_edit.setText( cEventInfo.m_lParam4 );
                    }
                    break;
                }
                case 380:
                case 388: {
                    // Status 1 shows the text, 2 the busy notice, 3 the receive-goods notice, -10
                    // the serial-port message; any other value leaves the text unchanged.
                    // search_error_text is not null-checked here.
                    if( 1 == cEventInfo.m_lParam1 ) {
                        search_error_text.setText( cEventInfo.m_lParam4 );
                    } else if( 2 == cEventInfo.m_lParam1 ) {
                        search_error_text.setText( R.string.background_notify_sys_busy );
                    } else if( 3 == cEventInfo.m_lParam1 ) {
                        search_error_text.setText( R.string.background_notify_receive_goods );
                    } else if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    }
                    break;
                }
                case 381: {
                    // Handled only when m_lParam3 is 1 or 2: status 0 reshows the dialog, 1
                    // dismisses it and shows the text, -10 gives the serial-port message.
                    if( 1L == cEventInfo.m_lParam3 || 2L == cEventInfo.m_lParam3 ) {
                        if( cEventInfo.m_lParam1 == 0 ) {
                            setDialogShow();
                        } else if( 1 == cEventInfo.m_lParam1 ) {
                            if( m_OutDialog != null ) {
                                m_OutDialog.dismiss();
                            }
                            
                            TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                        } else if( -10 == cEventInfo.m_lParam1 ) {
                            if( m_OutDialog != null ) {
                                m_OutDialog.dismiss();
                            }
                            
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                        }
                    }
                    break;
                }
                case 382: {
                    // Same three statuses as 381 but without the m_lParam3 filter; here the toast
                    // comes before the dismiss.
                    if( cEventInfo.m_lParam1 == 0 ) {
                        setDialogShow();
                    } else if( 1 == cEventInfo.m_lParam1 ) {
                        TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                    } else if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    }
                    break;
                }
                case 383: {
                    if( cEventInfo.m_lParam1 == 0 ) {
                        setDialogShow();
                    } else if( 1 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                    } else if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    }
                    break;
                }
                case 384: {
                    // With m_lParam3 1 or 2 the statuses behave as in 381; for other m_lParam3
                    // values only -10 is handled.
                    if( 1L == cEventInfo.m_lParam3 || 2L == cEventInfo.m_lParam3 ) {
                        if( cEventInfo.m_lParam1 == 0 ) {
                            setDialogShow();
                        } else if( 1 == cEventInfo.m_lParam1 ) {
                            if( m_OutDialog != null ) {
                                m_OutDialog.dismiss();
                            }
                            
                            TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                        } else if( -10 == cEventInfo.m_lParam1 ) {
                            if( m_OutDialog != null ) {
                                m_OutDialog.dismiss();
                            }
                            
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                        }
                    } else if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_check_seriport ) );
                    }
                    break;
                }
                case 385:
                case 386:
                case 387: {
                    // Status 0 reshows the dialog, 1 dismisses it and shows the text, -10 gives
                    // the serial-port message.
                    if( cEventInfo.m_lParam1 == 0 ) {
                        setDialogShow();
                    } else if( 1 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , cEventInfo.m_lParam4 );
                    } else if( -10 == cEventInfo.m_lParam1 ) {
                        if( m_OutDialog != null ) {
                            m_OutDialog.dismiss();
                        }
                        
                        TcnUtilityUI.getToast( mContext , getString( com.tallanor.bcomm.R.string.background_drive_check_seriport ) );
                    }
                    break;
                }
                case 389: {
                    if( canshu_chaxun_jieguo_text != null ) {
                        // The reply value is the number in m_lParam2, shown as decimal text.
                        canshu_chaxun_jieguo_text.setText( String.valueOf( cEventInfo.m_lParam2 ) );
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }
    
    /**
     * Index picked in the currently open showSelectDialog; shared by its item and OK handlers and
     * reset to 0 each time one opens.
     */
    private int singleitem = 0;// 默认
    /**
     * 按钮点击事件的实现方法
     */
    private class ButtonEditClickListener implements ButtonEditNewSelectD.ButtonListener{
        
        @Override
        public void onClick(View view, int flag) {
            if(view == null) {
                return;
            }
            
            // Repeated taps that isFastClick flags are dropped before any work.
            if (TcnUtilityUI.isFastClick()) {
                return;
            }
            
            int nFlag = view.getId();
            
            if( R.id.menu_lift_query_param == nFlag ) {
                
                if( flag == 0 ) {
                    // "查询参数" button click
                    canshu_chaxun_jieguo_text.setText( "" );
                    
                    // With several elevator groups, both the cabinet and the parameter must be
                    // chosen; the cabinet text is mapped through getGroupElevatorId and the
                    // parameter name through getQueryParameters.
                    if( UIComBack.getInstance().isMutiGrpElevator() ) {
                        // 多柜模式，不使用固定柜号，抽象多柜模式代号
                        String strStandNo = menu_lift_query_param.getButtonEditText();
                        
                        if( strStandNo == null || strStandNo.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_tips_select_cabinetno ) );
                            return;
                        }
                        
                        String strParam = menu_lift_query_param.getButtonEditTextSecond();
                        if( strParam == null || strParam.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_select_query_parameters ) );
                            return;
                        }
                        
                        TcnBoardIF.getInstance().reqQueryParameters(UIComBack.getInstance().getGroupElevatorId(strStandNo), UIComBack.getInstance().getQueryParameters(strParam));
                    } else {
                        // On a single elevator only the parameter is needed and the query goes to
                        // mGrounp.
                        String strParam = menu_lift_query_param.getButtonEditTextSecond();
                        
                        TcnBoardIF.getInstance().LoggerDebug( TAG , "menu_lift_query_param strParamSecond: " + strParam );
                        
                        if( strParam == null || strParam.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_select_query_parameters ) );
                            return;
                        }
                        // 单机运行该接口，直接查询唯一升降机，不必指定升降机代号
                        TcnBoardIF.getInstance().reqQueryParameters(mGrounp, UIComBack.getInstance().getQueryParameters(strParam));
                    }
                } else if( 3 == flag ) {
                    // 柜号
                    showSelectDialog( -1 , getString( R.string.background_drive_tips_select_cabinetno ) , menu_lift_query_param.getButtonEdit() , "" , UIComBack.getInstance().getGroupListElevatorShow() );
                } else if( 4 == flag ) {// 参数选择
                    // The parameter list depends on the saved lift mode: LIFT_MODE[1] to [5] each
                    // have their own list, and any other value uses LIFT_QUERY_PARAM.
                    String  strLiftMode = TcnShareUseData.getInstance().getLiftMode();
                    TcnBoardIF.getInstance().LoggerDebug( TAG , "menu_lift_query_param strMode: " + strLiftMode );
                    
                    if( TcnConstant.LIFT_MODE[1].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_HEFAN );
                    } else if( TcnConstant.LIFT_MODE[2].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_WRSD );
                    } else if( TcnConstant.LIFT_MODE[3].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_DOORC );
                    } else if( TcnConstant.LIFT_MODE[4].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB );
                    } else if( TcnConstant.LIFT_MODE[5].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_DJS );
                    } else {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_query_param.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM );
                    }
                }
            } else if( R.id.menu_lift_set_param_select == nFlag ) {
                
                // Setting needs the same choices as the query plus a non-empty value; each missing
                // piece gives its own toast and stops before any dialog.
                if( flag == 0 ) {
                    // "设置参数" button click
                    canshu_set_jieguo_text.setText( "" );
                    
                    if( UIComBack.getInstance().isMutiGrpElevator() ) {
                        // 多柜模式，不使用固定柜号，抽象多柜模式代号
                        String strStandNo = menu_lift_set_param_select.getButtonEditText();
                        
                        if( strStandNo == null || strStandNo.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_drive_tips_select_cabinetno ) );
                            return;
                        }
                        
                        String strParam = menu_lift_set_param_select.getButtonEditTextSecond();
                        if( strParam == null || strParam.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_select_set_parameters ) );
                            return;
                        }
                        
                        String strValue = menu_lift_set_param_select.getButtonEditInputText();
                        if( strValue == null || strValue.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_set_value_canont_empty ) );
                            return;
                        }
                        
                        // The elevator id goes as text, e.g. id 2 becomes "2", which
                        // showSetConfirm parses back because it is digits.
                        showSetConfirm( CMD_SET_PARAMETERS , String.valueOf( UIComBack.getInstance().getGroupElevatorId( strStandNo ) ) ,  strParam , strValue );
                        
                    } else {
                        //单机模式，不需要选择柜号
                        String strParam = menu_lift_set_param_select.getButtonEditTextSecond();
                        if( strParam == null || strParam.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_select_set_parameters ) );
                            return;
                        }
                        
                        String strValue = menu_lift_set_param_select.getButtonEditInputText();
                        if( strValue == null || strValue.length() < 1 ) {
                            TcnUtilityUI.getToast( mContext , getString( R.string.background_lift_tips_set_value_canont_empty ) );
                            return;
                        }
                        

                        // On a single elevator the group text is empty, and showSetConfirm sends to
                        // mGrounp, as the query does.
                        showSetConfirm( CMD_SET_PARAMETERS , "" ,  strParam , strValue );
                    }
                } else if( 3 == flag ) {
                    // 柜号
                    showSelectDialog( -1 , getString( R.string.background_drive_tips_select_cabinetno ) , menu_lift_set_param_select.getButtonEdit() , "" , UIComBack.getInstance().getGroupListElevatorShow() );
                } else if( 4 == flag ) {// 参数选择
                    // The set picker reuses the query parameter lists, chosen by the same
                    // lift-mode rules.
                    String  strLiftMode = TcnShareUseData.getInstance().getLiftMode();
                    
                    if( TcnConstant.LIFT_MODE[1].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_set_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_HEFAN );
                    } else if( TcnConstant.LIFT_MODE[2].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_query_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_WRSD );
                    } else if( TcnConstant.LIFT_MODE[3].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_set_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_DOORC );
                    } else if( TcnConstant.LIFT_MODE[4].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_set_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_HEFAN_DOUB );
                    } else if( TcnConstant.LIFT_MODE[5].equals( strLiftMode ) ) {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_set_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM_DJS );
                    } else {
                        showSelectDialog( -1 , getString( R.string.background_lift_tips_select_set_parameters ) , menu_lift_set_param_select.getButtonEditSecond() , "" , TcnConstantLift.LIFT_QUERY_PARAM );
                    }
                }
            }
        }
    }
}
