/*
 * Presents and edits the vending machine's stored settings: it loads values from the
 * TcnShareUseData singleton into switches, text fields and pick-lists, and writes them back.
 * onCreateViewLazy inflates the layout, fills the language names, binds views and listeners,
 * pushes stored values onto them, and finally reads a JSON config file into a StandYYControl. Many
 * switches and some pick-lists store their value as soon as they change, while the text fields and
 * the remaining pick-lists are only stored when the confirm button runs generatesp. The daily
 * run-time, cooling/heating and temperature controls share mStandYYControl, isRunOpen and
 * CloseCool, and setCameraData serialises them back to the file after each change to them. Some
 * switches and dialogs reboot the device through TcnBoardIF.
 */
package com.tallanor.background.standard.fragment.setup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.GoodsAdapter;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.dialog.SelectDialog;
import com.tallanor.background.standard.model.MessageEvent;
import com.tallanor.background.standard.model.SaleEntity;
import com.tallanor.background.standard.widget.PhotoUtils;
import com.tallanor.bcomm.DebugMode;
import com.tallanor.bcomm.constant.TcnCommonBack;
import com.tallanor.bcomm.dialog.SeeWxFaceInfoDialog;
import com.tallanor.cpt_board.StandTimerConctrol;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.VendFileControl;
import com.tallanor.tools.bean.AbnormaRecord;
import com.tallanor.tools.bean.StandYYControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnCommon;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings fragment that is also the click listener for most of its boards and layouts; onClick
 * tells them apart by view id, so any view given this listener in init needs a matching branch
 * there to do anything.
 */
public class InfoConfigurationFragment extends BaseLazyFragment implements View.OnClickListener {
    protected static final String TAG = "InfoConfigurationFragment";
    private Intent intent;
    /**
     * Request code passed to startActivityForResult when picking an image; onActivityResult only
     * handles results carrying this code and RESULT_OK.
     */
    private final int IMAGE_RESULT_CODE = 2;

    private LinearLayout info_time_layout, info_lock_layout, info_temp_layout, language_layout, suoji_layout, aisle_number_layout,
            page_goods_num_layout, daiji_photo_layout, daiji_start_time_layout, bofang_photo_time_layout, shutdown_time_layout,
            auto_restart_layout, price_company_layout, price_xiaoshudian_layout, pay_youxiao_time_layout, guanggao_lunxun_time_layout;

    /**
     * Two hidden debug buttons that together act as a timed long-press combination to open
     * DebugMode.
     */
    private Button m_debugMode1, m_debugMode2;
    private TextView aisle_number_board, page_goods_num_board, daiji_photo_board, daiji_start_time_board, bofang_photo_time_board,
            shutdown_time_board, price_company_board, price_xiaoshudian_board, pay_youxiao_time_edit, guanggao_lunxun_time_edit,
            language_board, suoji_board, auto_restart_board, guanggao_down_url_text, info_lock_type, select_ship_type_board,
            info_temp_title, info_time_title, last_error_text;
    private ImageView guanggao1, guanggao2, guanggao3;
    /**
     * Free-text fields whose contents are trimmed and stored only by generatesp when the confirm
     * button is pressed; editing them alone changes nothing in storage.
     */
    private EditText set_IP_edit, gouwuche_hint_text_edit, set_jiqi_edit, welcome_set_edit, shoukong_text_edit,
            jianpan_text_edit, jianpan_input_text_edit, pay_hint_edit, shuaka_hint_edit, func_card_section, func_card_key_set,
            guanggao_down_url;
    private TextView dayin_title_text;
    private EditText dayin_title_edit, set_duankou_edit;
    /**
     * Most of these switches write their TcnShareUseData flag inside their own change listener, so
     * a toggle takes effect without pressing confirm; yuancheng_guanggao_down_switch is the
     * exception and is applied in generatesp.
     */
    private Switch yuying_hint_switch, app_qiantai_switch, show_hongbao_switch, dayinji_switch, shutdown_switch, one_key_open_btn, gouwuche_switch,
            func_app_vend_enable, visual_switch, watchdog_switch, show_quanping_switch, skin_switch, shop_by_goods_switch,
            guanggao_pingmu_dowm_pay_switch, show_type_switch, not_show_shuaka_money_hint_switch, yuancheng_guanggao_down_switch,
            fenye_show_switch, show_shopping_switch, info_temp, daiji_guanggao_show_switch, daiji_image_quanpin_show_switch,
            show_chumo_hint_text_switch, everyday_operate_switch,close_zl_switch, func_app_ship_error_continue_enable;

    private TextView basic_contens_text12, basic_contens_text1, basic_contens_text2, basic_contens_text3, basic_contens_text4,
            basic_contens_text5, basic_contens_text14, basic_contens_text6, basic_set_text13, basic_contens_text16, basic_contens_text7,

            basic_contens_text8, basic_contens_text9, basic_contens_text10, basic_contens_text11;
    private TextView info_title_text1, info_title_text2, info_title_text3, info_contens_text1, info_contens_text2, info_contens_text3,
            info_contens_text4, info_contens_text5, info_contens_text6, info_contens_text7, info_contens_text8, info_contens_text9,

            info_contens_text10, info_contens_text11, info_contens_text12, info_contens_text13, info_contens_text14, info_contens_text15,
            info_contens_text16, info_contens_text17, info_contens_text18, info_contens_text19, info_contens_text20, info_contens_text21,
            info_contens_text22, info_contens_text23, info_contens_text24, info_contens_text25, info_contens_text26, info_contens_text27,
            info_contens_text28, info_contens_text29, info_contens_text30, info_contens_text31, info_contens_text32, info_contens_text33,
            info_contens_text34, info_contens_text35, info_contens_text36, info_contens_text37, shop_by_goods_title,
            time1_select_board, time2_select_board, skin_switch_title,
            tvIOECardNoValue;
    private RecyclerView goods_type_recycler;
    private GoodsAdapter adapter;

    private TextView wd_model_board,wx_face_camer_info_text;
    private LinearLayout time1_select_layout, time2_select_layout,wd_model_layout;
    private Button btn_start_visual_debug, confirm_button,wx_face_camer_info_switch,wd_model_btn;
    /**
     * Starts as an empty StandYYControl so setCameraData has an object to fill and write even when
     * no config file exists; getData replaces it with the parsed file contents when the file is
     * non-empty.
     */
    private StandYYControl mStandYYControl=new StandYYControl();
    private LinearLayout shop_by_goods_select_layout, select_ship_type_layout, temp_layout, time_layout, ll_visual_view, layout_select_limit_shopcar;
    private TextView tv_select_limit_shopcar;
    private TextView basic_contens_time, basic_contens_time2, basic_contens_time3, basic_contens_time4;
    /**
     * Text size applied to most labels and fields in init when the device locale is not Chinese;
     * the section titles get 30 instead.
     */
    private int textSize = 20;
    private EditText set_temp_edit;
    /**
     * Snapshot of isShowByGoodsCode taken in setData. generatesp compares the live stored value
     * with it to decide whether to offer a restart, and the cancel button restores it. Being
     * static, it is shared by every instance of this fragment.
     */
    private static boolean isModeChange;

    /**
     * Time in milliseconds of the last long press on the first debug button; 0 until that button
     * is long-pressed.
     */
    protected long starttime = 0;
    /**
     * Pay time in seconds held between the pay-time dialog and the confirm button; generatesp is
     * the only place it is stored.
     */
    protected int m_iPayTime = 90;//默认90s
    protected String m_strAdvetPollTime = "";
    /**
     * Nine language display names. The stored many-language string is a sequence of single digits,
     * and each digit is an index into this array, so only 0 to 8 are valid.
     */
    private final String[] items = new String[9];
    private String language = "";
    protected String mLanguageType = "";
    private AlertDialog.Builder alertDialog;
    /**
     * Mirrors whether the daily run-time controls are enabled; showYuny sets it and setCameraData
     * writes opening times only while it is true.
     */
    private boolean isRunOpen=false;
    /**
     * Cooling flag written into the config by setCameraData. It stays -1 until close_zl_switch
     * fires its listener, which sets it to 1 or 0, so a config saved before any toggle carries -1.
     */
    private int CloseCool = -1;
    /**
     * Backing list shared with GoodsAdapter; setData(String[]) appends to it and returns this same
     * instance.
     */
    protected List<GoodsAdapter.GoodsBean> goodsBeans = new ArrayList<>();

    // 1: refresh the goods list, 2: reboot the device
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // GoodsAdapter receives this handler through initHandler so it can post these codes;
            // the handler is bound to the looper of the thread that constructs the fragment.
            switch (msg.what) {
                case 1:
                    adapter.notifyDataSetChanged();
                    // Setting the same adapter again after the change notice makes the
                    // RecyclerView drop its views and rebind every item from the adapter.
                    goods_type_recycler.setAdapter(adapter);
                    break;
                case 2:
                    TcnBoardIF.getInstance().rebootDevice();
                    break;
            }
        }
    };

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setId();
        initLanguage();
        init();
        setData();
        getData();

    }

    /**
     * Fills items in the fixed order that the digits of the stored language string refer to;
     * reordering these lines changes the meaning of already stored selections.
     */
    private void initLanguage() {
        items[0] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_zh);
        items[1] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_en);
        items[2] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_fr);
        items[3] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_ko);
        items[4] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_it);
        items[5] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_ru);
        items[6] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_sp);
        items[7] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_vi);
        items[8] = getResources().getString(com.tallanor.bcomm.R.string.languags_type_de);
    }

    /**
     * Inflates the fragment layout; every findViewById in init depends on this having run first.
     */
    public void setId() {
        setContentView(R.layout.fragment_info_configuration);

    }

    /**
     * Looks up every view, wires the debug combination, the daily run-time and cooling switches
     * and the click listeners, then hides views that do not apply to the current payment mode or
     * board type.
     */
    protected void init() {
        m_debugMode1 = (Button) findViewById(R.id.btn_debug1);
        m_debugMode2 = (Button) findViewById(R.id.btn_debug2);

        // First half of the debug combination: a long press here records the current time and
        // consumes the event.
        m_debugMode1.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                InfoConfigurationFragment.this.starttime = System.currentTimeMillis();
                return true;
            }
        });
        m_debugMode2.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                long endtime = System.currentTimeMillis();
                // Opens DebugMode only if the second long press comes less than 5000 ms after the
                // first. Example: first press at 10 000 ms, second at 13 000 ms gives 3 000, which
                // opens it; if the first button was never long-pressed, starttime is 0 and the gap
                // is the whole epoch time, so nothing opens.
                if (5000 > (endtime - InfoConfigurationFragment.this.starttime)) {
                    Intent intent = new Intent(getContext(), DebugMode.class);
                    // The activity is started with the new-task flag, so it opens in a separate
                    // task from the one holding this fragment.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }

                return true;
            }
        });
        basic_contens_time = (TextView) findViewById(R.id.basic_contens_time);
        basic_contens_time2 = (TextView) findViewById(R.id.basic_contens_time2);
        basic_contens_time3 = (TextView) findViewById(R.id.basic_contens_time3);
        basic_contens_time4 = (TextView) findViewById(R.id.basic_contens_time4);
        time_layout = (LinearLayout) findViewById(R.id.time_layout);
        temp_layout = (LinearLayout) findViewById(R.id.temp_layout);

        wd_model_btn = (Button) findViewById(R.id.wd_model_btn);
        set_temp_edit = (EditText) findViewById(R.id.set_temp_edit);
        wd_model_board = (TextView) findViewById(R.id.wd_model_board);
        wd_model_layout =  (LinearLayout) findViewById(R.id.wd_model_layout);
        time1_select_board =  (TextView) findViewById(R.id.time1_select_board);
        time2_select_board =  (TextView) findViewById(R.id.time2_select_board);
        time1_select_layout =  (LinearLayout) findViewById(R.id.time1_select_layout);
        time2_select_layout =  (LinearLayout) findViewById(R.id.time2_select_layout);
        everyday_operate_switch = (Switch) findViewById(R.id.everyday_operate_switch);
        close_zl_switch =(Switch)findViewById(R.id.close_zl_switch);
        wx_face_camer_info_text = (TextView) findViewById(R.id.wx_face_camer_info_text);
        wx_face_camer_info_switch = (Button) findViewById(R.id.wx_face_camer_info_switch);
        basic_contens_text12 = (TextView) findViewById(R.id.basic_contens_text12);
        basic_set_text13 = (TextView) findViewById(R.id.basic_set_text13);
        basic_contens_text14 = (TextView) findViewById(R.id.basic_contens_text14);
        select_ship_type_board = (TextView) findViewById(R.id.select_ship_type_board);
        shop_by_goods_select_layout = (LinearLayout) findViewById(R.id.shop_by_goods_select_layout);
        select_ship_type_layout = (LinearLayout) findViewById(R.id.select_ship_type_layout);
        info_temp_layout = (LinearLayout) findViewById(R.id.info_temp_layout);
        info_lock_layout = (LinearLayout) findViewById(R.id.info_lock_layout);
        basic_contens_text1 = (TextView) findViewById(R.id.basic_contens_text1);
        basic_contens_text2 = (TextView) findViewById(R.id.basic_contens_text2);
        basic_contens_text3 = (TextView) findViewById(R.id.basic_contens_text3);
        basic_contens_text4 = (TextView) findViewById(R.id.basic_contens_text4);
        basic_contens_text5 = (TextView) findViewById(R.id.basic_contens_text5);
        basic_contens_text6 = (TextView) findViewById(R.id.basic_contens_text6);
        basic_contens_text7 = (TextView) findViewById(R.id.basic_contens_text7);
        basic_contens_text8 = (TextView) findViewById(R.id.basic_contens_text8);
        basic_contens_text9 = (TextView) findViewById(R.id.basic_contens_text9);
        basic_contens_text10 = (TextView) findViewById(R.id.basic_contens_text10);
        basic_contens_text11 = (TextView) findViewById(R.id.basic_contens_text11);
        tvIOECardNoValue=(TextView) findViewById(R.id.tvIOECardNoValue);
        func_card_key_set = (EditText) findViewById(R.id.func_card_key_set);
        func_card_section = (EditText) findViewById(R.id.func_card_section);
        language_board = (TextView) findViewById(R.id.language_board);
        suoji_board = (TextView) findViewById(R.id.suoji_board);
        last_error_text = (TextView) findViewById(R.id.last_error_text);
        info_temp_title = (TextView) findViewById(R.id.info_temp_title);
        info_time_title = (TextView) findViewById(R.id.info_time_title);
        language_layout = (LinearLayout) findViewById(R.id.language_layout);
        info_time_layout = (LinearLayout) findViewById(R.id.info_time_layout);
        suoji_layout = (LinearLayout) findViewById(R.id.suoji_layout);
        info_lock_type = (TextView) findViewById(R.id.info_lock_type);
        gouwuche_switch = (Switch) findViewById(R.id.gouwuche_switch);
        info_temp = (Switch) findViewById(R.id.info_temp);//温控开关锁屏
        func_app_vend_enable = (Switch) findViewById(R.id.func_app_vend_enable);
        visual_switch = (Switch) findViewById(R.id.visual_switch);
        //视觉检测界面
        ll_visual_view = (LinearLayout) findViewById(R.id.ll_visual_view);
        btn_start_visual_debug = (Button) findViewById(R.id.btn_start_visual_debug);
        //打印布局
        dayin_title_text = (TextView) findViewById(R.id.dayin_title_text);
        dayin_title_edit = (EditText) findViewById(R.id.dayin_title_edit);
        pay_youxiao_time_layout = (LinearLayout) findViewById(R.id.pay_youxiao_time_layout);
        pay_youxiao_time_edit = (TextView) findViewById(R.id.pay_youxiao_time_edit);
        pay_youxiao_time_layout.setOnClickListener(this);
        pay_youxiao_time_edit.setOnClickListener(this);
        guanggao_lunxun_time_layout = (LinearLayout) findViewById(R.id.guanggao_lunxun_time_layout);
        guanggao_lunxun_time_edit = (TextView) findViewById(R.id.guanggao_lunxun_time_edit);
        guanggao_lunxun_time_layout.setOnClickListener(this);
        guanggao_lunxun_time_edit.setOnClickListener(this);
        guanggao_down_url = (EditText) findViewById(R.id.guanggao_down_url);
        guanggao_down_url_text = (TextView) findViewById(R.id.guanggao_down_url_text);
        show_quanping_switch = (Switch) findViewById(R.id.show_quanping_switch);
        guanggao_pingmu_dowm_pay_switch = (Switch) findViewById(R.id.guanggao_pingmu_dowm_pay_switch);
        daiji_image_quanpin_show_switch = (Switch) findViewById(R.id.daiji_image_quanpin_show_switch);
        show_type_switch = (Switch) findViewById(R.id.show_type_switch);
        not_show_shuaka_money_hint_switch = (Switch) findViewById(R.id.not_show_shuaka_money_hint_switch);
        yuancheng_guanggao_down_switch = (Switch) findViewById(R.id.yuancheng_guanggao_down_switch);
        daiji_guanggao_show_switch = (Switch) findViewById(R.id.daiji_guanggao_show_switch);
        show_chumo_hint_text_switch = (Switch) findViewById(R.id.show_chumo_hint_text_switch);
        confirm_button = (Button) findViewById(R.id.confirm_button);
        set_IP_edit = (EditText) findViewById(R.id.set_IP_edit);
        set_duankou_edit = (EditText) findViewById(R.id.set_duankou_edit);
        gouwuche_hint_text_edit = (EditText) findViewById(R.id.gouwuche_hint_text_edit);
        set_jiqi_edit = (EditText) findViewById(R.id.set_jiqi_edit);
        welcome_set_edit = (EditText) findViewById(R.id.welcome_set_edit);
        shoukong_text_edit = (EditText) findViewById(R.id.shoukong_text_edit);
        jianpan_text_edit = (EditText) findViewById(R.id.jianpan_text_edit);
        jianpan_input_text_edit = (EditText) findViewById(R.id.jianpan_input_text_edit);
        pay_hint_edit = (EditText) findViewById(R.id.pay_hint_edit);
        price_company_board = (TextView) findViewById(R.id.price_company_board);
        price_xiaoshudian_board = (TextView) findViewById(R.id.price_xiaoshudian_board);
        aisle_number_board = (TextView) findViewById(R.id.aisle_number_board);
        page_goods_num_board = (TextView) findViewById(R.id.page_goods_num_board);
        daiji_photo_board = (TextView) findViewById(R.id.daiji_photo_board);
        daiji_start_time_board = (TextView) findViewById(R.id.daiji_start_time_board);
        bofang_photo_time_board = (TextView) findViewById(R.id.bofang_photo_time_board);
        shutdown_time_board = (TextView) findViewById(R.id.shutdown_time_board);
        auto_restart_board = (TextView) findViewById(R.id.auto_restart_board);
        price_company_layout = (LinearLayout) findViewById(R.id.price_company_layout);
        price_xiaoshudian_layout = (LinearLayout) findViewById(R.id.price_xiaoshudian_layout);
        aisle_number_layout = (LinearLayout) findViewById(R.id.aisle_number_layout);
        page_goods_num_layout = (LinearLayout) findViewById(R.id.page_goods_num_layout);
        daiji_photo_layout = (LinearLayout) findViewById(R.id.daiji_photo_layout);
        daiji_start_time_layout = (LinearLayout) findViewById(R.id.daiji_start_time_layout);
        bofang_photo_time_layout = (LinearLayout) findViewById(R.id.bofang_photo_time_layout);
        shutdown_time_layout = (LinearLayout) findViewById(R.id.shutdown_time_layout);
        auto_restart_layout = (LinearLayout) findViewById(R.id.auto_restart_layout);
        show_shopping_switch = (Switch) findViewById(R.id.show_shopping_switch);
        app_qiantai_switch = (Switch) findViewById(R.id.app_qiantai_switch);
        dayinji_switch = (Switch) findViewById(R.id.dayinji_switch);
        shutdown_switch = (Switch) findViewById(R.id.shutdown_switch);
        one_key_open_btn = (Switch) findViewById(R.id.one_key_open_btn);
        shuaka_hint_edit = (EditText) findViewById(R.id.shuaka_hint_edit);
        fenye_show_switch = (Switch) findViewById(R.id.fenye_show_switch);
        yuying_hint_switch = (Switch) findViewById(R.id.yuying_hint_switch);
        show_hongbao_switch = (Switch) findViewById(R.id.show_hongbao_switch);
        watchdog_switch = (Switch) findViewById(R.id.watchdog_switch);
        shop_by_goods_switch = (Switch) findViewById(R.id.shop_by_goods_switch);
        skin_switch = (Switch) findViewById(R.id.skin_switch);
        goods_type_recycler = (RecyclerView) findViewById(R.id.goods_type_recycler);
        guanggao1 = (ImageView) findViewById(R.id.guanggao1);
        guanggao2 = (ImageView) findViewById(R.id.guanggao2);
        guanggao3 = (ImageView) findViewById(R.id.guanggao3);
        info_title_text1 = (TextView) findViewById(R.id.info_title_text1);
        info_title_text2 = (TextView) findViewById(R.id.info_title_text2);
        info_title_text3 = (TextView) findViewById(R.id.info_title_text3);
        info_contens_text1 = (TextView) findViewById(R.id.info_contens_text1);
        info_contens_text2 = (TextView) findViewById(R.id.info_contens_text2);
        info_contens_text3 = (TextView) findViewById(R.id.info_contens_text3);
        info_contens_text4 = (TextView) findViewById(R.id.info_contens_text4);
        info_contens_text5 = (TextView) findViewById(R.id.info_contens_text5);
        info_contens_text6 = (TextView) findViewById(R.id.info_contens_text6);
        info_contens_text7 = (TextView) findViewById(R.id.info_contens_text7);
        info_contens_text8 = (TextView) findViewById(R.id.info_contens_text8);
        info_contens_text9 = (TextView) findViewById(R.id.info_contens_text9);

        info_contens_text10 = (TextView) findViewById(R.id.info_contens_text10);
        info_contens_text11 = (TextView) findViewById(R.id.info_contens_text11);
        info_contens_text12 = (TextView) findViewById(R.id.info_contens_text12);
        info_contens_text13 = (TextView) findViewById(R.id.info_contens_text13);
        info_contens_text14 = (TextView) findViewById(R.id.info_contens_text14);
        info_contens_text15 = (TextView) findViewById(R.id.info_contens_text15);
        info_contens_text16 = (TextView) findViewById(R.id.info_contens_text16);
        info_contens_text17 = (TextView) findViewById(R.id.info_contens_text17);
        info_contens_text18 = (TextView) findViewById(R.id.info_contens_text18);
        info_contens_text19 = (TextView) findViewById(R.id.info_contens_text19);
        info_contens_text20 = (TextView) findViewById(R.id.info_contens_text20);

        info_contens_text21 = (TextView) findViewById(R.id.info_contens_text21);
        info_contens_text22 = (TextView) findViewById(R.id.info_contens_text22);
        info_contens_text23 = (TextView) findViewById(R.id.info_contens_text23);
        info_contens_text24 = (TextView) findViewById(R.id.info_contens_text24);
        info_contens_text25 = (TextView) findViewById(R.id.info_contens_text25);
        info_contens_text26 = (TextView) findViewById(R.id.info_contens_text26);
        info_contens_text27 = (TextView) findViewById(R.id.info_contens_text27);
        info_contens_text28 = (TextView) findViewById(R.id.info_contens_text28);
        info_contens_text29 = (TextView) findViewById(R.id.info_contens_text29);
        info_contens_text30 = (TextView) findViewById(R.id.info_contens_text30);
        info_contens_text31 = (TextView) findViewById(R.id.info_contens_text31);

        info_contens_text32 = (TextView) findViewById(R.id.info_contens_text32);
        info_contens_text33 = (TextView) findViewById(R.id.info_contens_text33);
        info_contens_text34 = (TextView) findViewById(R.id.info_contens_text34);
        info_contens_text35 = (TextView) findViewById(R.id.info_contens_text35);
        info_contens_text36 = (TextView) findViewById(R.id.info_contens_text36);
        info_contens_text37 = (TextView) findViewById(R.id.info_contens_text37);

        shop_by_goods_title = (TextView) findViewById(R.id.shop_by_goods_title);
        skin_switch_title = (TextView) findViewById(R.id.skin_switch_title);
        layout_select_limit_shopcar = (LinearLayout) findViewById(R.id.layout_select_limit_shopcar);
        tv_select_limit_shopcar = (TextView) findViewById(R.id.tv_select_limit_shopcar);

        // The face-info label and button are shown only when face pay is on and its force flag is
        // set; when face pay is off their visibility is left as the layout defines it.
        if (TcnShareUseData.getInstance().isWXfacePay()) {
            if (wx_face_camer_info_text != null) {
                if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
                    wx_face_camer_info_text.setVisibility(View.VISIBLE);
                } else {
                    wx_face_camer_info_text.setVisibility(View.GONE);
                }
            }
            if (wx_face_camer_info_switch != null) {
                if (TcnShareUseData.getInstance().getWxWxFaceForce()) {
                    wx_face_camer_info_switch.setVisibility(View.VISIBLE);
                } else {
                    wx_face_camer_info_switch.setVisibility(View.GONE);
                }
            }
        }
        // The initial state is applied with setChecked and showYuny before the listener is
        // attached, so loading the screen does not write the preference or the config file.
        if (everyday_operate_switch != null) {
            everyday_operate_switch.setChecked(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false));
            showYuny(TcnShareUseData.getInstance().getOtherDataBoolen("everdate_temp", false));
            everyday_operate_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Toggling enables or greys out the time pickers, stores the preference under
                    // "everdate_temp" and rewrites the config, which clears the opening times when
                    // switched off because isRunOpen becomes false.
                    showYuny(isChecked);
                    TcnShareUseData.getInstance().setOtherDataBoolen("everdate_temp", isChecked);
                    setCameraData();
                }
            });
        }
        if (close_zl_switch !=null){
            close_zl_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Records the cooling choice as 1 or 0 and immediately rewrites the config
                    // file with it.
                    if(isChecked){
                        CloseCool =1;
                    }else {
                        CloseCool =0;
                    }
                    setCameraData();
                }
            });
        }
        if (wx_face_camer_info_switch != null) {
            wx_face_camer_info_switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each click creates and shows a new info dialog; nothing is stored.
                    SeeWxFaceInfoDialog seeWxFaceInfoDialog = new SeeWxFaceInfoDialog(getContext());
                    seeWxFaceInfoDialog.show();
                }
            });
        }

        // Any language other than Chinese enlarges the text. These views are used without null
        // checks, so each id referenced here must exist in the layout or init throws a
        // NullPointerException.
        if (!Locale.getDefault().getLanguage().equals("zh")) {
            basic_contens_text12.setTextSize(textSize);
            select_ship_type_board.setTextSize(textSize);
            info_contens_text37.setTextSize(textSize);
            shop_by_goods_title.setTextSize(textSize);
            skin_switch_title.setTextSize(textSize);
            wx_face_camer_info_text.setTextSize(textSize);
            wx_face_camer_info_switch.setTextSize(textSize);
            m_debugMode1.setTextSize(textSize);
            m_debugMode2.setTextSize(textSize);
            dayin_title_text.setTextSize(textSize);
            dayin_title_edit.setTextSize(textSize);
            pay_youxiao_time_edit.setTextSize(textSize);
            guanggao_lunxun_time_edit.setTextSize(textSize);
            guanggao_down_url.setTextSize(textSize);
            guanggao_down_url_text.setTextSize(textSize);

            confirm_button.setTextSize(textSize);
            // Section titles use a fixed size of 30, larger than textSize.
            basic_set_text13.setTextSize(30);
            set_IP_edit.setTextSize(textSize);
            basic_contens_text14.setTextSize(textSize);
            set_duankou_edit.setTextSize(textSize);
            gouwuche_hint_text_edit.setTextSize(textSize);
            set_jiqi_edit.setTextSize(textSize);
            welcome_set_edit.setTextSize(textSize);
            shoukong_text_edit.setTextSize(textSize);
            jianpan_text_edit.setTextSize(textSize);
            jianpan_input_text_edit.setTextSize(textSize);
            pay_hint_edit.setTextSize(textSize);
            price_company_board.setTextSize(textSize);
            price_xiaoshudian_board.setTextSize(textSize);
            aisle_number_board.setTextSize(textSize);
            page_goods_num_board.setTextSize(textSize);
            daiji_photo_board.setTextSize(textSize);
            daiji_start_time_board.setTextSize(textSize);
            bofang_photo_time_board.setTextSize(textSize);
            shutdown_time_board.setTextSize(textSize);
            auto_restart_board.setTextSize(textSize);
            shuaka_hint_edit.setTextSize(textSize);
            info_title_text1.setTextSize(30);
            info_title_text2.setTextSize(30);
            info_title_text3.setTextSize(30);
            info_contens_text1.setTextSize(textSize);
            info_contens_text2.setTextSize(textSize);
            info_contens_text3.setTextSize(textSize);
            info_contens_text4.setTextSize(textSize);
            info_contens_text5.setTextSize(textSize);
            info_contens_text6.setTextSize(textSize);
            info_contens_text7.setTextSize(textSize);
            info_contens_text8.setTextSize(textSize);
            info_contens_text9.setTextSize(textSize);
            info_contens_text10.setTextSize(textSize);
            info_contens_text11.setTextSize(textSize);

            info_contens_text12.setTextSize(textSize);
            info_contens_text13.setTextSize(textSize);
            info_contens_text14.setTextSize(textSize);
            info_contens_text15.setTextSize(textSize);
            info_contens_text16.setTextSize(textSize);
            info_contens_text17.setTextSize(textSize);
            info_contens_text18.setTextSize(textSize);
            info_contens_text19.setTextSize(textSize);
            info_contens_text20.setTextSize(textSize);
            info_contens_text21.setTextSize(textSize);
            info_contens_text22.setTextSize(textSize);

            info_contens_text23.setTextSize(textSize);
            info_contens_text24.setTextSize(textSize);
            info_contens_text25.setTextSize(textSize);
            info_contens_text26.setTextSize(textSize);
            info_contens_text27.setTextSize(textSize);
            info_contens_text28.setTextSize(textSize);
            info_contens_text29.setTextSize(textSize);
            info_contens_text30.setTextSize(textSize);
            info_contens_text31.setTextSize(textSize);
            info_contens_text32.setTextSize(textSize);
            info_contens_text33.setTextSize(textSize);
            info_contens_text34.setTextSize(textSize);
            info_contens_text35.setTextSize(textSize);
            info_contens_text36.setTextSize(textSize);

            basic_contens_text1.setTextSize(textSize);
            basic_contens_text2.setTextSize(textSize);
            basic_contens_text3.setTextSize(textSize);
            basic_contens_text4.setTextSize(textSize);
            basic_contens_text5.setTextSize(textSize);
            basic_contens_text6.setTextSize(textSize);
            basic_contens_text7.setTextSize(textSize);
            basic_contens_text8.setTextSize(textSize);

            basic_contens_text9.setTextSize(textSize);
            basic_contens_text10.setTextSize(textSize);
            basic_contens_text11.setTextSize(textSize);

            func_card_key_set.setTextSize(textSize);
            func_card_section.setTextSize(textSize);
            language_board.setTextSize(textSize);
            suoji_board.setTextSize(textSize);
            last_error_text.setTextSize(textSize);
            info_temp_title.setTextSize(textSize);
            info_time_title.setTextSize(textSize);
            info_lock_type.setTextSize(textSize);


            basic_contens_time.setTextSize(textSize);
            basic_contens_time2.setTextSize(textSize);
            basic_contens_time3.setTextSize(textSize);
            basic_contens_time4.setTextSize(textSize);
            wd_model_board.setTextSize(textSize);
            wd_model_btn.setTextSize(textSize);
            time1_select_board.setTextSize(textSize);
            time2_select_board.setTextSize(textSize);
        }
        // Routes taps on both the value label and its surrounding layout to onClick, which treats
        // the two ids of each pair the same way.
        price_company_board.setOnClickListener(this);
        price_xiaoshudian_board.setOnClickListener(this);
        aisle_number_board.setOnClickListener(this);
        page_goods_num_board.setOnClickListener(this);
        daiji_photo_board.setOnClickListener(this);
        daiji_start_time_board.setOnClickListener(this);
        bofang_photo_time_board.setOnClickListener(this);
        shutdown_time_board.setOnClickListener(this);
        auto_restart_board.setOnClickListener(this);
        price_company_layout.setOnClickListener(this);
        price_xiaoshudian_layout.setOnClickListener(this);
        aisle_number_layout.setOnClickListener(this);
        page_goods_num_layout.setOnClickListener(this);
        daiji_photo_layout.setOnClickListener(this);
        daiji_start_time_layout.setOnClickListener(this);
        bofang_photo_time_layout.setOnClickListener(this);
        shutdown_time_layout.setOnClickListener(this);
        auto_restart_layout.setOnClickListener(this);
        confirm_button.setOnClickListener(this);
        // The temperature-mode views, and several views below, are registered only when present in
        // the layout, unlike the unconditional registrations above.
        if (wd_model_btn !=null){
            wd_model_btn.setOnClickListener(this);
        }
        if (wd_model_layout !=null){
            wd_model_layout.setOnClickListener(this);
        }
        if (wd_model_board !=null){
            wd_model_board.setOnClickListener(this);
        }
        time1_select_board.setOnClickListener(this);
        time2_select_board.setOnClickListener(this);
        time1_select_layout.setOnClickListener(this);
        time2_select_layout.setOnClickListener(this);
        // Tapping guanggao1 opens the system image picker; the picked image comes back through
        // onActivityResult.
        guanggao1.setOnClickListener(this);
        guanggao2.setOnClickListener(this);
        guanggao3.setOnClickListener(this);
        if (suoji_layout != null) {
            suoji_layout.setOnClickListener(this);
        }
        if (suoji_board != null) {
            suoji_board.setOnClickListener(this);
        }
        if (language_layout != null) {
            language_layout.setOnClickListener(this);
        }
        if (language_board != null) {
            language_board.setOnClickListener(this);
        }
        if (info_time_layout != null) {
            info_time_layout.setOnClickListener(this);
        }
        if (info_time_title != null) {
            info_time_title.setOnClickListener(this);
        }

        // Registers the same listener a second time on the same views; setOnClickListener replaces
        // the previous listener, so the effect is unchanged.
        if (info_time_layout != null) {
            info_time_layout.setOnClickListener(this);
        }
        if (info_time_title != null) {
            info_time_title.setOnClickListener(this);
        }
        if (info_lock_layout != null) {
            info_lock_layout.setOnClickListener(this);
        }
        if (info_lock_type != null) {
            info_lock_type.setOnClickListener(this);
        }

        if (select_ship_type_board != null) {
            select_ship_type_board.setOnClickListener(this);
        }
        if (shop_by_goods_select_layout != null) {
            shop_by_goods_select_layout.setOnClickListener(this);
        }
        if (layout_select_limit_shopcar != null) {
            layout_select_limit_shopcar.setOnClickListener(this);
        }
        if (tv_select_limit_shopcar != null) {
            tv_select_limit_shopcar.setOnClickListener(this);
        }
        func_app_ship_error_continue_enable = (Switch)findViewById(R.id.func_app_ship_error_continue_enable);
        basic_contens_text16=(TextView)findViewById(R.id.basic_contens_text16);

        // The continue-after-ship-error option is shown only for board type 2065; its switch
        // stores the flag as soon as it is toggled.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2065){
            if ((func_app_ship_error_continue_enable !=null) && (basic_contens_text16 !=null)){
                func_app_ship_error_continue_enable.setVisibility(View.VISIBLE);
                basic_contens_text16.setVisibility(View.VISIBLE);
                func_app_ship_error_continue_enable.setChecked(TcnShareUseData.getInstance().isShipWhenError());
                func_app_ship_error_continue_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        TcnShareUseData.getInstance().setShipWhenError(isChecked);

                    }
                });
            }
        }

        // Shows the SIM card identifier read by TcnUtility.getICCID.
        if (tvIOECardNoValue!=null){
            tvIOECardNoValue.setText(TcnUtility.getICCID(getContext()));
        }



        // Board types DEVICE_CONTROL_TYPE[5] and [7] keep the time, temperature, daily-run and
        // cooling controls visible; any other board type hides them, the empty branch leaving them
        // as laid out.
        if (TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])  ||TcnShareUseData.getInstance().getBoardType().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])){

        }else{
            if (basic_contens_time!=null){
                basic_contens_time.setVisibility(View.GONE);
            }
            if (basic_contens_time2!=null){
                basic_contens_time2.setVisibility(View.GONE);
            }
            if (basic_contens_time3!=null){
                basic_contens_time3.setVisibility(View.GONE);
            }
            if (basic_contens_time4!=null){
                basic_contens_time4.setVisibility(View.GONE);
            }
            if (time_layout !=null){
                time_layout.setVisibility(View.GONE);
            }

            if (temp_layout!=null){
                temp_layout.setVisibility(View.GONE);
            }
            if (everyday_operate_switch!=null){
                everyday_operate_switch.setVisibility(View.GONE);
            }
            if (close_zl_switch!=null){
                close_zl_switch.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Enables or disables both time pickers and records the state in isRunOpen. Disabling also
     * clears both labels, so a later setCameraData sees empty times and writes null opening times
     * because isRunOpen is false.
     */
    private void showYuny(boolean isChecked){
        if (isChecked) {
            isRunOpen=true;
            time1_select_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time2_select_layout.setBackground(getResources().getDrawable(R.drawable.bchestnut_edittext_background));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.white));
            time1_select_layout.setEnabled(true);
            time1_select_board.setEnabled(true);
            time2_select_layout.setEnabled(true);
            time2_select_board.setEnabled(true);


        } else {
            isRunOpen=false;
            time1_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time1_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_layout.setBackgroundColor(getResources().getColor(R.color.color_gray));
            time2_select_board.setBackgroundColor(getResources().getColor(R.color.color_gray));
            // Clearing the text means re-enabling starts from empty labels until the user picks
            // new times or getData fills them.
            time1_select_board.setText("");
            time2_select_board.setText("");
            time1_select_layout.setEnabled(false);
            time1_select_board.setEnabled(false);
            time2_select_layout.setEnabled(false);
            time2_select_board.setEnabled(false);


        }
    }


    /**
     * Builds a four-column grid of goods types from twelve fixed labels plus a trailing add entry;
     * the list is cleared first so repeated calls do not duplicate entries.
     */
    protected void initHistoryRecycleView() {
        String[] type_recycler = {"肉", "水", "水果", "肉1", "水1", "水果1", "肉2", "水2", "水果2", "肉3", "水3", "水果3"};
        goodsBeans.clear();
        // setData appends to goodsBeans and returns the same list, so this assignment keeps the
        // field pointing at the filled list.
        goodsBeans = setData(type_recycler);
        adapter = new GoodsAdapter(getContext(), goodsBeans);
        // Gives the adapter this fragment's handler so it can request a refresh (code 1) or a
        // reboot (code 2).
        adapter.initHandler(handler);
        GridLayoutManager historyGridLayoutManager = new GridLayoutManager(getContext(), 4);
        goods_type_recycler.setLayoutManager(historyGridLayoutManager);
        //recyclerview适配器
        goods_type_recycler.setAdapter(adapter);
        //adapter监听器
        adapter.setOnItemClickListener(new GoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position, List<GoodsAdapter.GoodsBean> goods) {
                for (GoodsAdapter.GoodsBean c : goods) {
                }

            }
        });
    }

    /**
     * Appends one unselected bean per label, then one bean for the add entry taken from resources,
     * and returns the shared field. Example: the twelve labels from initHistoryRecycleView give
     * thirteen beans.
     */
    protected List<GoodsAdapter.GoodsBean> setData(String[] type_recycler) {
        for (int i = 0; i < type_recycler.length; i++) {
            goodsBeans.add(new GoodsAdapter.GoodsBean(false, type_recycler[i]));
        }
        goodsBeans.add(new GoodsAdapter.GoodsBean(false, getContext().getResources().getString(R.string.goods_adds)));

        return goodsBeans;
    }

    /**
     * Stores the card verification key only when both the key and the section fields are
     * non-empty; either field being missing from the layout returns at once.
     */
    private void saveData() {
        if (func_card_key_set == null || func_card_section == null) {
            return;
        }
        String key = func_card_key_set.getText().toString();
        String section = func_card_section.getText().toString();

        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(section)) {
            // A numeric section text is used as the section number, for example section "3" with
            // key "abc" calls setCardVerifyKey(3, "abc"); any other text falls back to the stored
            // card section. A digit string too large for int makes parseInt throw
            // NumberFormatException.
            if (TcnBoardIF.getInstance().isDigital(section)) {
                TcnBoardIF.getInstance().setCardVerifyKey(Integer.parseInt(section), key);
            } else {

                TcnBoardIF.getInstance().setCardVerifyKey(TcnShareUseData.getInstance().getCardSection(), key);
            }

        }


    }


    /**
     * Copies every stored setting onto its view and attaches the listeners that store changes
     * immediately; views not found in the layout are skipped where a null check is present.
     */
    protected void setData() {
        if (info_temp != null) {
            info_temp.setChecked(TcnShareUseData.getInstance().getCheckTempLock() > 0);

            // This listener only changes the label and layout; the lock value itself is stored
            // when generatesp parses info_temp_title. Checking it with no stored value (0)
            // pre-fills 8, and unchecking writes 0 into the label.
            info_temp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (info_temp_layout != null) {
                            info_temp_layout.setVisibility(View.VISIBLE);
                        }
                        if (TcnShareUseData.getInstance().getCheckTempLock() == 0) {
                            if (info_temp_title != null) {
                                info_temp_title.setText(String.valueOf(8));
                            }
                        }
                    } else {
                        if (info_temp_layout != null) {
                            info_temp_layout.setVisibility(View.GONE);
                        }
                        if (info_temp_title != null) {
                            info_temp_title.setText(String.valueOf(0));
                        }

                    }
                }
            });
        }
        // Sets the initial visibility from the stored value, since the listener above only runs on
        // later changes.
        if (TcnShareUseData.getInstance().getCheckTempLock() > 0) {
            if (info_temp_layout != null) {
                info_temp_layout.setVisibility(View.VISIBLE);
            }
        } else {
            if (info_temp_layout != null) {
                info_temp_layout.setVisibility(View.GONE);
            }
        }
        // Taken before the shop-by-goods listener is attached, so it holds the value as it was
        // when the screen opened.
        isModeChange = TcnShareUseData.getInstance().isShowByGoodsCode();
        if (info_temp_title != null) {
            info_temp_title.setText(String.valueOf(TcnShareUseData.getInstance().getCheckTempLock()));
        }
        if (info_time_title != null) {
            info_time_title.setText(TcnShareUseData.getInstance().getInfoTempSelect());
        }
        if (info_lock_type != null) {
            info_lock_type.setText(TcnShareUseData.getInstance().getInfoTempLockType());
        }
        language = TcnShareUseData.getInstance().getManyLanguage();
        // Builds the language label from one to three stored digits. Example: "15" gives items[1]
        // + " , " + items[5]. Any other length, including empty, leaves mLanguageType as it was; a
        // non-digit character makes Integer.valueOf throw, and a digit of 9 is outside items.
        if (language.length() == 1) {
            mLanguageType = items[Integer.valueOf(language)];
        } else if (language.length() == 2) {
            mLanguageType = items[Integer.valueOf(language.substring(0, 1))]
                    + " , " + items[Integer.valueOf(language.substring(1, 2))];
        } else if (language.length() == 3) {
            mLanguageType = items[Integer.valueOf(language.substring(0, 1))]
                    + " , " + items[Integer.valueOf(language.substring(1, 2))]
                    + " , " + items[Integer.valueOf(language.substring(2, 3))];
        }
        if (language_board != null) {
            language_board.setText(mLanguageType);
        }
        if (select_ship_type_board != null) {
            select_ship_type_board.setText(String.valueOf(TcnShareUseData.getInstance().getGoodsCodeShipType()));
        }
        // When the remote advert system type is REMOUT_ADVERT_TYPE[1], the language option and its
        // caption are hidden.
        if (TcnShareUseData.getInstance().getRemoteAdvertSystemType().equals(TcnConstant.REMOUT_ADVERT_TYPE[1])) {
            if (basic_contens_text2 != null) {
                basic_contens_text2.setVisibility(View.GONE);
            }
            if (language_layout != null) {
                language_layout.setVisibility(View.GONE);
            }
        }
        // The printer title field and its caption are shown only when the printer is enabled; the
        // dayinji_switch listener toggles them later.
        if (TcnShareUseData.getInstance().isUsePrinterOpen()) {
            if (dayin_title_text != null) {
                dayin_title_text.setVisibility(View.VISIBLE);
            }
            if (dayin_title_edit != null) {
                dayin_title_edit.setVisibility(View.VISIBLE);
            }
            if (dayin_title_edit != null) {
                dayin_title_edit.setText(TcnShareUseData.getInstance().getUsePrinterTitle());
            }
        }
        // Sets the visual switch and the debug button to the stored inspection flag; the switch
        // itself only gets a listener for board type 2056, further down.
        if (TcnShareUseData.getInstance().getVisualInspection()) {
            if (visual_switch != null) {
                visual_switch.setChecked(true);
                setVisualView(true);
            }
        } else {
            if (visual_switch != null) {
                visual_switch.setChecked(false);
                setVisualView(false);
            }
        }
        String cardType = TcnShareUseData.getInstance().getICCardType();
        if (TcnConstant.IC_CARD_TYPE[7].equals(cardType) || TcnConstant.IC_CARD_TYPE[8].equals(cardType) || TcnConstant.IC_CARD_TYPE[12].equals(cardType)) {
            if (basic_contens_text10 != null) {
                basic_contens_text10.setVisibility(View.GONE);
            }
            if (basic_contens_text11 != null) {
                basic_contens_text11.setVisibility(View.GONE);
            }
            if (func_card_key_set != null) {
                func_card_key_set.setVisibility(View.GONE);
            }
            if (func_card_section != null) {
                func_card_section.setVisibility(View.GONE);
            }
        } else {
            if (basic_contens_text10 != null) {
                basic_contens_text10.setVisibility(View.GONE);
            }
            if (basic_contens_text11 != null) {
                basic_contens_text11.setVisibility(View.GONE);
            }
            if (func_card_key_set != null) {
                func_card_key_set.setVisibility(View.GONE);
            }
            if (func_card_section != null) {
                func_card_section.setVisibility(View.GONE);
            }
        }
        // App verification is stored as soon as the switch changes.
        if (func_app_vend_enable != null) {
            func_app_vend_enable.setChecked(TcnShareUseData.getInstance().isAppVerify());
            func_app_vend_enable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TcnShareUseData.getInstance().setAppVerify(isChecked);

                }
            });
        }
        if (suoji_board != null) {
            // Shows the stored count of failed dispenses that locks the machine.
            suoji_board.setText(String.valueOf(TcnShareUseData.getInstance().getShipFailCountLock()));
        }
        if (tv_select_limit_shopcar != null) {
            tv_select_limit_shopcar.setText(String.valueOf(TcnShareUseData.getInstance().getShopCarLimitNumber()));
        }
        // Loads the stored pay time both into the label and into m_iPayTime, so confirming without
        // opening the dialog writes the same value back.
        if (pay_youxiao_time_edit != null) {
            pay_youxiao_time_edit.setText(String.valueOf(TcnShareUseData.getInstance().getPayTime()));
            m_iPayTime = TcnShareUseData.getInstance().getPayTime();
        }
        if (guanggao_lunxun_time_edit != null) {
            // The stored poll time is in milliseconds; getAdvertDisplayTime turns it back into one
            // of the ten dialog labels.
            guanggao_lunxun_time_edit.setText(getAdvertDisplayTime());
        }
        if (set_IP_edit != null) {
            set_IP_edit.setText(TcnShareUseData.getInstance().getIPAddress());
        }
        if (set_duankou_edit != null) {
            set_duankou_edit.setText(String.valueOf(TcnShareUseData.getInstance().getSocketPort()));
        }
        if (set_jiqi_edit != null) {
            set_jiqi_edit.setText(TcnShareUseData.getInstance().getMachineID());
        }
        if (gouwuche_hint_text_edit != null) {
            gouwuche_hint_text_edit.setText(TcnShareUseData.getInstance().getAdvertText());
        }
        if (welcome_set_edit != null) {
            welcome_set_edit.setText(TcnShareUseData.getInstance().getWeclcome());
        }
        if (shoukong_text_edit != null) {
            shoukong_text_edit.setText(TcnShareUseData.getInstance().getSoldOutText());
        }
        if (jianpan_text_edit != null) {
            jianpan_text_edit.setText(TcnShareUseData.getInstance().getKeyBoardText());
        }
        if (jianpan_input_text_edit != null) {
            jianpan_input_text_edit.setText(TcnShareUseData.getInstance().getKeyBoardInputTips());
        }
        if (pay_hint_edit != null) {
            pay_hint_edit.setText(TcnShareUseData.getInstance().getPayTips());
        }
        if (price_company_board != null) {
            price_company_board.setText(TcnShareUseData.getInstance().getUnitPrice());
        }
        if (price_xiaoshudian_board != null) {
            price_xiaoshudian_board.setText(String.valueOf(TcnShareUseData.getInstance().getPricePointCount()));
        }
        if (aisle_number_board != null) {
            aisle_number_board.setText(String.valueOf(TcnShareUseData.getInstance().getSlotNoDigitCount()));
        }
        if (page_goods_num_board != null) {
            page_goods_num_board.setText(String.valueOf(TcnShareUseData.getInstance().getItemCountEveryPage()));
        }
        if (auto_restart_board != null) {
            auto_restart_board.setText(String.valueOf(TcnShareUseData.getInstance().getRebootTime()));
        }
        // Both the standby image board and the standby start board display getStandbyImageTime,
        // and both dialogs write the same setter, so the two boards show one stored value.
        if (daiji_photo_board != null) {
            daiji_photo_board.setText(TcnShareUseData.getInstance().getStandbyImageTime() + getContext().getResources().getString(R.string.unit_second));
        }
        if (daiji_start_time_board != null) {
            daiji_start_time_board.setText(TcnShareUseData.getInstance().getStandbyImageTime() + getContext().getResources().getString(R.string.unit_second));
        }
        if (bofang_photo_time_board != null) {
            bofang_photo_time_board.setText(TcnShareUseData.getInstance().getImagePlayIntervalTime() + getContext().getResources().getString(R.string.unit_second));
        }
        if (daiji_start_time_board != null) {
            daiji_start_time_board.setText(TcnShareUseData.getInstance().getStandbyImageTime() + getContext().getResources().getString(R.string.unit_second));
        }
        if (shuaka_hint_edit != null) {
            shuaka_hint_edit.setText(TcnShareUseData.getInstance().getICCardTips());
        }
        // These switches are used without null checks, so their ids must exist in the layout.
        show_shopping_switch.setChecked(TcnShareUseData.getInstance().isShowShopping());
        app_qiantai_switch.setChecked(TcnShareUseData.getInstance().isAppForegroundCheck());
        // Starts unchecked each time setData runs; it is an action trigger, not a stored setting.
        shutdown_switch.setChecked(false);
        one_key_open_btn.setChecked(TcnShareUseData.getInstance().isQuickSetupGuideOpen());
        fenye_show_switch.setChecked(TcnShareUseData.getInstance().isPageDisplay());
        yuying_hint_switch.setChecked(TcnShareUseData.getInstance().isVoicePrompt());
        show_hongbao_switch.setChecked(TcnShareUseData.getInstance().isAliRedPacket());
        dayinji_switch.setChecked(TcnShareUseData.getInstance().isUsePrinterOpen());

        // The stored value is set before the listener is attached, so loading does not write it
        // back; each later toggle writes true or false at once.
        daiji_guanggao_show_switch.setChecked(TcnShareUseData.getInstance().isShowScreenProtect());
        daiji_guanggao_show_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setShowScreenProtect(true);
                } else {
                    TcnShareUseData.getInstance().setShowScreenProtect(false);
                }
            }
        });
        // Watchdog flag, stored on every toggle in the same way.
        watchdog_switch.setChecked(TcnShareUseData.getInstance().isWatchDog());
        watchdog_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setWatchDog(true);
                } else {
                    TcnShareUseData.getInstance().setWatchDog(false);
                }
            }
        });

        if (shop_by_goods_switch != null) {
            // Shows the ship-type choice only while goods-code mode is on. The listener stores the
            // flag immediately, and generatesp later compares it with isModeChange to offer a
            // restart.
            shop_by_goods_switch.setChecked(TcnShareUseData.getInstance().isShowByGoodsCode());
            if (TcnShareUseData.getInstance().isShowByGoodsCode()) {
                if (shop_by_goods_select_layout != null) {
                    shop_by_goods_select_layout.setVisibility(View.VISIBLE);
                }
            } else {
                if (shop_by_goods_select_layout != null) {
                    shop_by_goods_select_layout.setVisibility(View.GONE);
                }
            }
            if (shop_by_goods_switch != null) {
                shop_by_goods_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            if (shop_by_goods_select_layout != null) {
                                shop_by_goods_select_layout.setVisibility(View.VISIBLE);
                            }
                            TcnShareUseData.getInstance().setShowByGoodsCode(true);
                        } else {
                            if (shop_by_goods_select_layout != null) {
                                shop_by_goods_select_layout.setVisibility(View.GONE);
                            }
                            TcnShareUseData.getInstance().setShowByGoodsCode(false);
                        }
                    }
                });
            }
        }

        if (skin_switch != null) {
            // Set before the listener is attached, so opening the screen does not reboot; any
            // later toggle stores the skin flag and reboots at once.
            skin_switch.setChecked(TcnShareUseData.getInstance().getSkinApp());
            skin_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TcnShareUseData.getInstance().setSkinApp(true);
                        TcnBoardIF.getInstance().rebootDevice();
                    } else {
                        TcnShareUseData.getInstance().setSkinApp(false);
                        TcnBoardIF.getInstance().rebootDevice();
                    }
                }
            });
        }

        // Full-screen, bottom-advert, show-type, standby full-screen, card-balance-tip and
        // tap-text switches below follow one pattern: load the stored flag, then store each change
        // immediately.
        show_quanping_switch.setChecked(TcnShareUseData.getInstance().isFullScreen());
        show_quanping_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setFullScreen(true);
                } else {
                    TcnShareUseData.getInstance().setFullScreen(false);
                }
            }
        });

        guanggao_pingmu_dowm_pay_switch.setChecked(TcnShareUseData.getInstance().isAdvertOnScreenBottom());
        guanggao_pingmu_dowm_pay_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setAdvertOnScreenBottom(true);
                } else {
                    TcnShareUseData.getInstance().setAdvertOnScreenBottom(false);
                }
            }
        });

        show_type_switch.setChecked(TcnShareUseData.getInstance().isShowType());
        show_type_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setShowType(true);
                } else {
                    TcnShareUseData.getInstance().setShowType(false);
                }
            }
        });

        daiji_image_quanpin_show_switch.setChecked(TcnShareUseData.getInstance().isStandbyImageFullScreen());
        daiji_image_quanpin_show_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setStandbyImageFullScreen(true);
                } else {
                    TcnShareUseData.getInstance().setStandbyImageFullScreen(false);
                }
            }
        });

        not_show_shuaka_money_hint_switch.setChecked(TcnShareUseData.getInstance().isForbidCardBalanceTips());
        not_show_shuaka_money_hint_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setForbidCardBalanceTips(true);
                } else {
                    TcnShareUseData.getInstance().setForbidCardBalanceTips(false);
                }
            }
        });
        // The remote advert switch only shows or hides the URL field and its caption here; storing
        // the flag and starting or stopping remote adverts happen in generatesp by comparing the
        // switch with the stored flag.
        yuancheng_guanggao_down_switch.setChecked(TcnShareUseData.getInstance().isAdvertRemoteOpen());
        if (guanggao_down_url != null) {
            guanggao_down_url.setText(TcnShareUseData.getInstance().getAdvertIP());
        }
        // The initial visibility adjusts only the URL field; the caption keeps its layout
        // visibility until the switch is toggled.
        if (TcnShareUseData.getInstance().isAdvertRemoteOpen()) {
            guanggao_down_url.setVisibility(View.VISIBLE);
        } else {
            guanggao_down_url.setVisibility(View.GONE);
        }
        yuancheng_guanggao_down_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    guanggao_down_url.setVisibility(View.VISIBLE);
                    guanggao_down_url_text.setVisibility(View.VISIBLE);
                } else {
                    guanggao_down_url.setVisibility(View.GONE);
                    guanggao_down_url_text.setVisibility(View.GONE);
                }
            }
        });

        show_chumo_hint_text_switch.setChecked(TcnShareUseData.getInstance().isShowTapScreenText());
        show_chumo_hint_text_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setShowTapScreenText(true);
                } else {
                    TcnShareUseData.getInstance().setShowTapScreenText(false);
                }
            }
        });

        show_shopping_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setShowShopping(isChecked);
            }
        });
        app_qiantai_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    TcnShareUseData.getInstance().setAppForegroundCheck(true);
                } else {
                    TcnShareUseData.getInstance().setAppForegroundCheck(false);
                }
            }
        });
        dayinji_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The printer flag is stored at once; the title text in the field is stored only
                // by generatesp. These views are used without null checks.
                TcnShareUseData.getInstance().setUsePrinterOpen(isChecked);
                if (isChecked) {
                    dayin_title_text.setVisibility(View.VISIBLE);
                    dayin_title_edit.setVisibility(View.VISIBLE);
                } else {
                    dayin_title_text.setVisibility(View.GONE);
                    dayin_title_edit.setVisibility(View.GONE);
                }
            }
        });

        shutdown_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the switch reboots the device and shows a notice. Setting the same
                // state again inside the listener does not call it back, because CompoundButton
                // only notifies on a change.
                if (isChecked) {
                    TcnBoardIF.getInstance().rebootDevice();
                    TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_reboot_device));
                }
                shutdown_switch.setChecked(isChecked);
            }
        });
        one_key_open_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setQuickSetupGuideOpen(isChecked);
            }
        });
        fenye_show_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setPageDisplay(isChecked);
            }
        });
        yuying_hint_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setVoicePrompt(isChecked);
            }
        });
        show_hongbao_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TcnShareUseData.getInstance().setAliRedPacket(isChecked);
            }
        });
        // Board type 2571 hides the shopping cart switch and its caption; any other type shows
        // them.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
            gouwuche_switch.setVisibility(View.GONE);
            basic_contens_text1.setVisibility(View.GONE);
        } else {
            gouwuche_switch.setVisibility(View.VISIBLE);
            basic_contens_text1.setVisibility(View.VISIBLE);
        }

        if (gouwuche_switch != null) {
            // Maps the switch to shop UI type 4 when on and 0 when off. Turning it off writes 0
            // whatever type was stored before, for example replacing a stored 6.
            gouwuche_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        TcnShareUseData.getInstance().setShopUIType(4);
                    } else {
                        TcnShareUseData.getInstance().setShopUIType(0);
                    }
                }
            });
        }

        // The listener is already attached here, but checking it for a stored type of 4 only
        // rewrites 4, and unchecking an already unchecked switch does not call the listener.
        if (TcnShareUseData.getInstance().getShopUIType() == 4) {
            if (gouwuche_switch != null) {
                gouwuche_switch.setChecked(true);
            }
        } else {
            if (gouwuche_switch != null) {
                gouwuche_switch.setChecked(false);
            }
        }

        // Only board type 2056 shows the visual inspection section and stores changes of its
        // switch.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2056) {
            if (visual_switch != null) {
                if (ll_visual_view != null) {
                    ll_visual_view.setVisibility(View.VISIBLE);
                }
                visual_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        TcnShareUseData.getInstance().setVisualInspection(isChecked);
                        setVisualView(isChecked);
                    }
                });
            }
        } else {
            if (ll_visual_view != null) {
                ll_visual_view.setVisibility(View.GONE);
            }
        }
        // Reads the dispense error history as a JSON list; a missing file or malformed content
        // leaves the list null, because the parse exception is swallowed, and the label is then
        // left as laid out.
        String errorRecord = FileUtils.loadFromSDFile("/abnormaRecord/abnormaRecordError.txt");
        List<AbnormaRecord> abnormaRecords = null;
        try {
            abnormaRecords = new Gson().fromJson(errorRecord, new TypeToken<ArrayList<AbnormaRecord>>() {
            }.getType());
        } catch (Exception e) {
        }
        if (abnormaRecords != null && abnormaRecords.size() > 0) {
            // Shows only the newest record, the last in the list, as time, two spaces, slot, two
            // spaces, then the error code directly followed by the error text.
            String error_record = abnormaRecords.get(abnormaRecords.size() - 1).getTime() + "  " + abnormaRecords.get(abnormaRecords.size() - 1).getSlot() + "  " + abnormaRecords.get(abnormaRecords.size() - 1).getErrorCode() + abnormaRecords.get(abnormaRecords.size() - 1).getError();
            if (last_error_text != null) {
                last_error_text.setText(error_record);
            }
        }
    }

    /**
     * Shows or hides the button that launches the external visual detection activity; the click
     * listener is attached again each time the view is shown.
     */
    private void setVisualView(boolean is) {

        if (is) {
            if (btn_start_visual_debug != null) {
                btn_start_visual_debug.setVisibility(View.VISIBLE);
                btn_start_visual_debug.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starting an activity by explicit class name throws when that app is not
                        // installed; the catch turns that into a long toast instead of a crash.
                        try {
                            Intent intent = new Intent();
                            intent.setClassName("com.ys.detection", "com.ys.detection.rectangle.MainActivity1");
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(getContext(), "未检测到视觉检测App", Toast.LENGTH_LONG).show();
                        }


                    }
                });
            }
        } else {
            if (btn_start_visual_debug != null) {
                btn_start_visual_debug.setVisibility(View.GONE);

            }
        }


    }

    @Override
    public void onClick(View v) {
        // Each branch opens a SelectDialog with an option list, the current label text and a
        // title. Some branches store the choice immediately; others only change the label, which
        // generatesp parses and stores on confirm.
        if (v.getId() == R.id.price_company_board || v.getId() == R.id.price_company_layout) {// 货币单位

            // The currency unit is only shown here; generatesp stores it and then posts an
            // EventBus event so subscribers refresh prices.
            new SelectDialog(getContext(), TcnCommon.PRICE_UNIT,
                    price_company_board.getText().toString(),
                    getContext().getResources().getString(R.string.price_unit), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (price_company_board != null) {
                        price_company_board.setText(lists.get(position).getTitle());
                    }

                }
            }).show();

        } else if (v.getId() == R.id.price_xiaoshudian_board || v.getId() == R.id.price_xiaoshudian_layout) {// 小数点
            new SelectDialog(getContext(), TcnCommonBack.PRICE_POINT_COUNT,
                    price_xiaoshudian_board.getText().toString(),
                    getContext().getResources().getString(R.string.decimal_places_price), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (price_xiaoshudian_board != null) {
                        price_xiaoshudian_board.setText(lists.get(position).getTitle());
                    }
                    // Stored immediately, and again by generatesp from the label text; the option
                    // titles must be numeric or Integer.valueOf throws.
                    TcnShareUseData.getInstance().setPricePointCount(Integer.valueOf(lists.get(position).getTitle()));

                }
            }).show();

        } else if (v.getId() == R.id.aisle_number_board || v.getId() == R.id.aisle_number_layout) {// 货道位数
            // Slot-number digit count is only shown here and stored on confirm through
            // Integer.valueOf on the label.
            new SelectDialog(getContext(), TcnCommonBack.SLOTNO_DIGIT_COUNT,
                    aisle_number_board.getText().toString(),
                    getContext().getResources().getString(R.string.aisle_weishu), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (aisle_number_board != null) {
                        aisle_number_board.setText(lists.get(position).getTitle());
                    }

                }
            }).show();
        } else if (v.getId() == R.id.page_goods_num_board || v.getId() == R.id.page_goods_num_layout) {// 每页货道数
            String[] ITEM_COUNT;
            // Shop UI type 6 uses a different list of items-per-page choices; any other type uses
            // the default list.
            if (TcnShareUseData.getInstance().getShopUIType() != 6) {
                ITEM_COUNT = TcnBoardIF.getInstance().getItemCountArrEveryPage();
            } else {
                ITEM_COUNT = TcnBoardIF.getInstance().getItemCountArrEveryPage_WaiMao();
            }
            new SelectDialog(getContext(), ITEM_COUNT,
                    page_goods_num_board.getText().toString(),
                    getContext().getResources().getString(R.string.page_goods_sum), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (page_goods_num_board != null) {
                        page_goods_num_board.setText(lists.get(position).getTitle());
                    }

                }
            }).show();
        } else if (v.getId() == R.id.daiji_photo_board || v.getId() == R.id.daiji_photo_layout) {//待机图片时间
            new SelectDialog(getContext(), TcnCommonBack.SELECT_STANDBY_IMAGE_TIME,
                    daiji_photo_board.getText().toString(), getContext().getResources().getString(R.string.standby_picture_time), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (daiji_photo_board != null) {
                        // The label gets a seconds suffix appended, while Integer.valueOf is
                        // applied to the raw option title, so the stored value is the plain
                        // number.
                        daiji_photo_board.setText(lists.get(position).getTitle() + getContext().getResources().getString(R.string.unit_second));
                    }
                    TcnShareUseData.getInstance().setStandbyImageTime(Integer.valueOf(lists.get(position).getTitle()));

                }
            }).show();
        } else if (v.getId() == R.id.daiji_start_time_board || v.getId() == R.id.daiji_start_time_layout) {//待机开始播放
            new SelectDialog(getContext(), TcnCommonBack.SELECT_STANDBY_IMAGE_TIME,
                    daiji_start_time_board.getText().toString(), getContext().getResources().getString(R.string.standby_start_time), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (daiji_start_time_board != null) {
                        daiji_start_time_board.setText(lists.get(position).getTitle() + getContext().getResources().getString(R.string.unit_second));
                    }
                    // Writes the same setter as the standby image time branch above, so choosing
                    // here overwrites that choice as well.
                    TcnShareUseData.getInstance().setStandbyImageTime(Integer.valueOf(lists.get(position).getTitle()));

                }
            }).show();
        } else if (v.getId() == R.id.bofang_photo_time_board || v.getId() == R.id.bofang_photo_time_layout) {    // 播放图片间隔时间
            new SelectDialog(getContext(), TcnCommonBack.SELECT_PLAY_IMAGE_INTERVAL_TIME,
                    bofang_photo_time_board.getText().toString(),
                    getContext().getResources().getString(R.string.play_picture_interval), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (bofang_photo_time_board != null) {
                        bofang_photo_time_board.setText(lists.get(position).getTitle() + getContext().getResources().getString(R.string.unit_second));
                    }
                    // Image play interval in seconds, stored at once.
                    TcnShareUseData.getInstance().setImagePlayIntervalTime(Integer.valueOf(lists.get(position).getTitle()));

                }
            }).show();

        } else if (v.getId() == R.id.auto_restart_board || v.getId() == R.id.auto_restart_layout) {     // 定时重启
            // Restart time is stored only on confirm, where the label "none" or any text that
            // fails to parse becomes -10.
            new SelectDialog(getContext(), TcnCommonBack.REOOT_TIME_SELECT,
                    auto_restart_board.getText().toString(),
                    getContext().getResources().getString(R.string.daily_scheduled_restart_time), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (auto_restart_board != null) {
                        auto_restart_board.setText(lists.get(position).getTitle());
                    }

                }
            }).show();

        } else if (v.getId() == R.id.confirm_button) {
            // Saves all staged values, logs the stored IP address and shows a success notice; the
            // notice appears even if some fields were not valid and so were not stored.
            generatesp();
            TcnBoardIF.getInstance().LoggerDebug(TAG, "initSocket getIPAddress: " + TcnShareUseData.getInstance().getIPAddress());
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));

        } else if (v.getId() == R.id.guanggao1) {
            // Opens the system image picker filtered to images; the result is handled in
            // onActivityResult under IMAGE_RESULT_CODE.
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, IMAGE_RESULT_CODE);

        } else if (v.getId() == R.id.pay_youxiao_time_edit || v.getId() == R.id.pay_youxiao_time_layout) {
            new SelectDialog(getContext(), TcnCommonBack.PAYTIME_SELECT,
                    pay_youxiao_time_edit.getText().toString(), getString(R.string.effective_time_payment), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (pay_youxiao_time_edit != null) {
                        // The label shows the seconds suffix, but m_iPayTime takes the bare number
                        // from the title and is stored only when confirm is pressed.
                        pay_youxiao_time_edit.setText(lists.get(position).getTitle() + getContext().getResources().getString(R.string.unit_second));
                        m_iPayTime = Integer.valueOf(lists.get(position).getTitle());

                    }

                }
            }).show();
        } else if (v.getId() == R.id.guanggao_lunxun_time_edit || v.getId() == R.id.guanggao_lunxun_time_layout) {
            //轮训时间
            final String[] SELECT_ADVERT_POLL_TIME = {"10" + getString(R.string.background_info_time_minutes),
                    "30" + getString(R.string.background_info_time_minutes), "1" + getString(R.string.background_info_time_hours), "2" + getString(R.string.background_info_time_hours),
                    "4" + getString(R.string.background_info_time_hours), "6" + getString(R.string.background_info_time_hours), "12" + getString(R.string.background_info_time_hours),
                    "15" + getString(R.string.background_info_time_hours), "20" + getString(R.string.background_info_time_hours), "24" + getString(R.string.background_info_time_hours),
            };
            // The ten labels must stay in the same order as the index cases in
            // selectAdvertPollTime, which converts the chosen index into milliseconds.
            new SelectDialog(getContext(), SELECT_ADVERT_POLL_TIME,
                    guanggao_lunxun_time_edit.getText().toString(),
                    getString(R.string.background_info_advert_poll_time), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (guanggao_lunxun_time_edit != null) {
                        // Stores the poll time in milliseconds and sets the label; the next line
                        // sets the label again to the same title.
                        selectAdvertPollTime(position, SELECT_ADVERT_POLL_TIME);
                        guanggao_lunxun_time_edit.setText(lists.get(position).getTitle());

                    }
                }
            }).show();

        } else if (v.getId() == R.id.suoji_layout ||
                v.getId() == R.id.suoji_board) {
            //出货失败锁机
            new SelectDialog(getContext(), TcnCommonBack.SHIP_FAIL_CONTIN_COUNT_LOCK,
                    suoji_board.getText().toString(),
                    getContext().getResources().getString(R.string.background_func_set_ship_fail_count), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (suoji_board != null) {
                        suoji_board.setText(lists.get(position).getTitle());
                    }
                    // A non-numeric choice only changes the label. A numeric one first resets the
                    // stored running failure count to 0, so the new limit counts from zero, then
                    // stores the limit.
                    if (TcnBoardIF.getInstance().isDigital(lists.get(position).getTitle())) {
                        TcnShareUseData.getInstance().setShipContinFailCount(0);
                        TcnShareUseData.getInstance().setShipFailCountLock(Integer.valueOf(lists.get(position).getTitle()));
                    }


                }
            }).show();

        } else if (v.getId() == R.id.layout_select_limit_shopcar ||
                v.getId() == R.id.tv_select_limit_shopcar) {
            //选择限制购物车数量
            new SelectDialog(getContext(), TcnCommonBack.SHOP_CAR_LIMIT_NUMBER,
                    tv_select_limit_shopcar.getText().toString(),
                    getContext().getString(R.string.shopping_car_limit), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (tv_select_limit_shopcar != null) {
                        tv_select_limit_shopcar.setText(lists.get(position).getTitle());
                    }
                    String text = lists.get(position).getTitle();
                    // A non-numeric title leaves the stored cart limit unchanged while the label
                    // still shows it.
                    if (!TcnBoardIF.getInstance().isDigital(text)) {
                        return;
                    }
                    TcnShareUseData.getInstance().setShopCarLimitNumber(Integer.valueOf(lists.get(position).getTitle()));

                }
            }).show();

        } else if (v.getId() == R.id.language_layout || v.getId() == R.id.language_board) {
            //语言选择框
            showSelectLanguage();

        } else if (v.getId() == R.id.info_time_title ||
                v.getId() == R.id.info_time_layout
        ) {
            // The lock time choice is stored as its title text immediately; generatesp stores the
            // label text again.
            new SelectDialog(getContext(), TcnCommonBack.PRICE_POINT_COUNT_TIME_TEMP,
                    info_time_title.getText().toString(),
                    getContext().getResources().getString(R.string.background_info_time_title), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (info_time_title != null) {
                        info_time_title.setText(lists.get(position).getTitle());
                    }
                    TcnShareUseData.getInstance().setInfoTempSelect(lists.get(position).getTitle());

                }
            }).show();

        } else if (v.getId() == R.id.info_lock_type
                || v.getId() == R.id.info_lock_layout
        ) {
            new SelectDialog(getContext(), TcnCommonBack.PRICE_POINT_COUNT_TIME_LOCK_TYPE,
                    info_lock_type.getText().toString(),
                    getContext().getResources().getString(R.string.background_info_lock_type), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (info_lock_type != null) {
                        info_lock_type.setText(lists.get(position).getTitle());
                    }

                    // The lock type is stored as its title text immediately.
                    TcnShareUseData.getInstance().setInfoTempLockType(lists.get(position).getTitle());
                }
            }).show();


        } else if ( v.getId() == R.id.select_ship_type_layout
                || v.getId() == R.id.select_ship_type_board) {
            new SelectDialog(getContext(), TcnCommon.GOODSCODE_SHIPTYPE,
                    select_ship_type_board.getText().toString(),
                    getContext().getResources().getString(R.string.background_func_set_select_ship_type), new SelectDialog.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    if (select_ship_type_board != null) {
                        select_ship_type_board.setText(lists.get(position).getTitle());
                    }
                    // The goods-code ship type is stored as the chosen title text.
                    TcnShareUseData.getInstance().setGoodsCodeShipType(lists.get(position).getTitle());
                }
            }).show();
        }else if (v.getId()==R.id.time1_select_board||v.getId()==R.id.time1_select_layout){
            // The dialog is given the time being edited and the other time; its callback sets the
            // label, closes the dialog and rewrites the config so the new opening time is saved
            // without confirm.
            DateSelectDialog dialog = new DateSelectDialog(getContext(),time1_select_board.getText().toString(), time2_select_board.getText().toString(),true,false);
            dialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    time1_select_board.setText(date);
                    dialog.dismiss();
                    setCameraData();
                }
            });
            dialog.show();

        }else if (v.getId()==R.id.time2_select_board||v.getId()==R.id.time2_select_layout){
            DateSelectDialog dialog = new DateSelectDialog(getContext(),time2_select_board.getText().toString(), time1_select_board.getText().toString(),true,false);
            dialog.setCallback(new DateSelectDialog.Callback() {
                @Override
                public void onCallback(String date) {
                    time2_select_board.setText(date);
                    dialog.dismiss();
                    setCameraData();
                }
            });
            dialog.show();
        }else if (v.getId()==R.id.wd_model_layout||v.getId()==R.id.wd_model_board){
            // The mode labels come from resources, and setCameraData maps them back to model 1 for
            // refrigeration and 2 for heating, so the label text is the only carrier of the choice
            // until saved.
            String[] strings = new String[2];
            strings[0]=getString(R.string.refrigeration);
            strings[1]=getString(R.string.heating);
            new SelectDialog(getContext(),strings,wd_model_board.getText().toString(), getString(R.string.cooling_heating), new SelectDialog.OnItemClickListener() {

                @Override
                public void onItemClickListener(int position, List<SaleEntity> lists) {
                    // Picking a mode only changes the label; wd_model_btn or another config save
                    // stores it.
                    if (wd_model_board!=null){
                        wd_model_board.setText(lists.get(position).getTitle());                    }
                }
            }).show();

        } else if (v.getId()==R.id.wd_model_btn){
            TcnUtilityUI.getToast(getContext(), getString(R.string.background_tip_modify_success));
            // When the saved model differs from the selected label, the running timer control is
            // stopped before saving. Example: saved model 1 with the label showing heating calls
            // setRun(false), then setCameraData stores model 2.
            if (mStandYYControl.getModel()==1){
                if (wd_model_board.getText().toString().equals(getString(R.string.heating))){
                    StandTimerConctrol.getInstance().setRun(false);
                }
            }else if (mStandYYControl.getModel()==2){
                if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))){
                    StandTimerConctrol.getInstance().setRun(false);
                }
            }
            setCameraData();
        }



    }

    /**
     * Shows a multi-choice list of the nine languages with the stored ones pre-checked; the
     * positive button stores the selection as a digit string.
     */
    private void showSelectLanguage() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.background_info_item_language_by_paging));
        final boolean[] checkedItems = {false, false, false, false, false, false, false, false, false};
        String language = TcnShareUseData.getInstance().getManyLanguage();
        String language1 = "";
        String language2 = "";
        String language3 = "";
        // An empty stored string leaves all three names empty and nothing is pre-checked; lengths
        // 1 to 3 decode each digit through items.
        if (!language.equals("")) {
            if (language.length() == 1) {
                language1 = items[Integer.valueOf(language.substring(0, 1))];
            } else if (language.length() == 2) {
                language1 = items[Integer.valueOf(language.substring(0, 1))];
                language2 = items[Integer.valueOf(language.substring(1, 2))];
            } else if (language.length() == 3) {
                language1 = items[Integer.valueOf(language.substring(0, 1))];
                language2 = items[Integer.valueOf(language.substring(1, 2))];
                language3 = items[Integer.valueOf(language.substring(2, 3))];
            }
        }

        // Items are matched by display name, so a stored digit outside 0 to 8 or a non-digit
        // character would already have thrown above.
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(language1)) {
                checkedItems[i] = true;
            } else if (items[i].equals(language2)) {
                checkedItems[i] = true;
            } else if (items[i].equals(language3)) {
                checkedItems[i] = true;
            }
        }
        // AlertDialog updates checkedItems in place before this callback runs, so the count
        // reflects the new state; more than three checks only shows a toast and does not uncheck
        // anything.
        builder.setMultiChoiceItems(items, checkedItems, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                int count = 0;  // 计数器，记录选中个数
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        count = count + 1;
                    }
                }
                if (count > 3) {
                    TcnUtilityUI.getToast(getContext(), "选择的语言不能超过3种");
                }
            }
        });
        builder.setPositiveButton(getResources().getString(com.tallanor.bcomm.R.string.background_backgroound_ensure), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds the stored string from the indices of checked items in list order, and
                // the label from their names concatenated with no separator. Example: checking
                // items 0, 4 and 7 stores "047".
                int count = 0;  // 计数器，记录选中个数
                StringBuffer sb = new StringBuffer();
                StringBuffer sb2 = new StringBuffer();
                for (int i = 0; i < checkedItems.length; i++) {
                    if (checkedItems[i]) {
                        String selected = items[i];
                        sb.append(i);
                        sb2.append(items[i]);
                        count = count + 1;
                    }
                }
                // More than three or exactly two selections are refused with a toast and the
                // dialog stays open; zero, one or three are stored, zero giving an empty string.
                if (count > 3) {
                    TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.bcomm.R.string.language_selected_not_three));
                } else if (count == 2) {
                    TcnUtilityUI.getToast(getContext(), getResources().getString(com.tallanor.bcomm.R.string.language_selected_not_two));
                } else {
                    language_board.setText(sb2.toString());
                    TcnShareUseData.getInstance().setManyLanguage(sb.toString());
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Writes every staged field to TcnShareUseData in one pass. The numeric labels are parsed with
     * Integer.valueOf, so any non-numeric text there throws and stops the remaining saves.
     */
    protected void generatesp() {

        String careteip = set_IP_edit.getText().toString().trim();
        // The IP address is stored only when non-empty and accepted by TcnUtility.isIP; otherwise
        // the old address stays.
        if (!TextUtils.isEmpty(careteip) && TcnUtility.isIP(careteip)) {
            TcnShareUseData.getInstance().setIPAddress(careteip);
        }
        String duankou = set_duankou_edit.getText().toString().trim();
        // The port is stored only when the text is digits; a value too large for int throws in
        // Integer.valueOf and is silently ignored.
        if (!TextUtils.isEmpty(duankou) && TcnBoardIF.getInstance().isDigital(duankou)) {
            try {
                TcnShareUseData.getInstance().setSocketPort(Integer.valueOf(duankou));
            } catch (Exception e) {

            }
        }

        // Stores the card key before the text fields, using the same rules as described on
        // saveData.
        saveData();

        // Text fields are stored trimmed and may be empty; unlike the IP and URL, an empty value
        // replaces the stored text.
        String click = gouwuche_hint_text_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setAdvertText(click);
        String zhifu = pay_hint_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setPayTips(zhifu);
        String huany = welcome_set_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setWeclcome(huany);
        String zanting = shoukong_text_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setSoldOutText(zanting);
        String shuakabangding = shuaka_hint_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setICCardTips(shuakabangding);
        String yinsi = jianpan_text_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setKeyBoardText(yinsi);
        String jianpaninput = jianpan_input_text_edit.getText().toString().trim();
        TcnShareUseData.getInstance().setKeyBoardInputTips(jianpaninput);
        String price = price_company_board.getText().toString().trim();
        TcnShareUseData.getInstance().setUnitPrice(price);
        // 通知刷新更新界面
        EventBus.getDefault().post(new MessageEvent("UnitPrice", true));
        // Slot digit count, items per page and the temperature lock value come from label text and
        // must be numeric at this point.
        String weishu = aisle_number_board.getText().toString().trim();
        TcnShareUseData.getInstance().setSlotNoDigitCount(Integer.valueOf(weishu));
        String ym = page_goods_num_board.getText().toString().trim();
        TcnShareUseData.getInstance().setItemCountEveryPage(Integer.valueOf(ym));
        String templock = info_temp_title.getText().toString().trim();
        TcnShareUseData.getInstance().setCheckTempLock(Integer.valueOf(templock));

        String timesuoji = info_time_title.getText().toString().trim();
        TcnShareUseData.getInstance().setInfoTempSelect(timesuoji);
        String typesuoji = info_lock_type.getText().toString().trim();
        TcnShareUseData.getInstance().setInfoTempLockType(typesuoji);


        try {
            String restime = auto_restart_board.getText().toString().trim();
            // The label "none", or any restart time that fails to parse, stores -10.
            if (restime.equals("none")) {
                TcnShareUseData.getInstance().setRebootTime(-10);
            } else {
                TcnShareUseData.getInstance().setRebootTime(Integer.valueOf(restime));
            }
        } catch (Exception e) {
            TcnShareUseData.getInstance().setRebootTime(-10);
        }
        String decimalNum = price_xiaoshudian_board.getText().toString().trim();
        TcnShareUseData.getInstance().setPricePointCount(Integer.valueOf(decimalNum));
        // Stores the pay time staged by the dialog, or the value loaded in setData if the dialog
        // was not used.
        TcnShareUseData.getInstance().setPayTime(m_iPayTime);
        Boolean derectopen = yuancheng_guanggao_down_switch.isChecked();
        // Remote adverts start only on an off-to-on change and stop only on on-to-off; an
        // unchanged state calls neither, then the switch state is stored.
        if (!TcnShareUseData.getInstance().isAdvertRemoteOpen() && derectopen) {
            TcnBoardIF.getInstance().startRemoutAdvert();
        } else if (!derectopen && TcnShareUseData.getInstance().isAdvertRemoteOpen()) {
            TcnBoardIF.getInstance().stopRemoutAdvert();
        }
        TcnShareUseData.getInstance().setAdvertRemoteOpen(derectopen);
        String url = guanggao_down_url.getText().toString().trim();
        // An empty URL leaves the stored advert address unchanged.
        if (!TextUtils.isEmpty(url)) {
            TcnShareUseData.getInstance().setAdvertIP(url);
        }
        TcnShareUseData.getInstance().setUsePrinterTitle(dayin_title_edit.getText().toString().trim());
        // A goods-code mode that differs from the value seen when the screen opened needs a
        // restart. Restart saves the card key again and reboots; cancel restores the old mode
        // through TcnBoardIF and resets the switch, whose listener then also writes the old flag
        // to TcnShareUseData.
        if (isModeChange != TcnShareUseData.getInstance().isShowByGoodsCode()) {
            alertDialog = new AlertDialog.Builder(getContext())
                    .setTitle(com.tallanor.bcomm.R.string.background_warm_prompt)
                    .setMessage(com.tallanor.bcomm.R.string.mode_change)
                    .setPositiveButton(com.tallanor.bcomm.R.string.restart_now,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    saveData();
                                    TcnBoardIF.getInstance().rebootDevice();
                                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_tip_reboot_device));
                                }
                            })
                    .setNegativeButton(com.tallanor.bcomm.R.string.background_backgroound_cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    TcnBoardIF.getInstance().setShowByGoodsCode(isModeChange);
                                    shop_by_goods_switch.setChecked(isModeChange);
                                }
                            });
            alertDialog.show();
        }

    }

    /**
     * A picked image is decoded and shown on guanggao1 only; it is not stored anywhere in this
     * class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IMAGE_RESULT_CODE && resultCode == Activity.RESULT_OK) {
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(data.getData(), getContext());
            guanggao1.setImageBitmap(bitmap);
        }
    }

    /**
     * Maps the stored poll time in milliseconds back to its dialog label. Example: 7 200 000 is 2
     * × 60 × 60 × 1000, giving "2" plus the hours unit. Any value not in the ten options returns
     * an empty string.
     */
    protected String getAdvertDisplayTime() {
        String advertPollTimeText = "";
        int second = 1000;
        if (TcnShareUseData.getInstance().getAdvertPollTime() == 10 * 60 * second) {
            advertPollTimeText = "10" + getString(R.string.background_info_time_minutes);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 30 * 60 * second) {
            advertPollTimeText = "30" + getString(R.string.background_info_time_minutes);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 1 * 60 * 60 * second) {
            advertPollTimeText = "1" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 2 * 60 * 60 * second) {
            advertPollTimeText = "2" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 4 * 60 * 60 * second) {
            advertPollTimeText = "4" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 6 * 60 * 60 * second) {
            advertPollTimeText = "6" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 12 * 60 * 60 * second) {
            advertPollTimeText = "12" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 15 * 60 * 60 * second) {
            advertPollTimeText = "15" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 20 * 60 * 60 * second) {
            advertPollTimeText = "20" + getString(R.string.background_info_time_hours);
        } else if (TcnShareUseData.getInstance().getAdvertPollTime() == 24 * 60 * 60 * second) {
            advertPollTimeText = "24" + getString(R.string.background_info_time_hours);
        }
        return advertPollTimeText;
    }

    /**
     * Converts a dialog index to milliseconds and stores it. Example: index 1 gives 30 × 60 × 1000
     * = 1 800 000. An index outside 0 to 9 is logged and matches no case.
     */
    protected void selectAdvertPollTime(int which, String[] SELECT_ADVERT_POLL_TIME) {
        if ((SELECT_ADVERT_POLL_TIME == null) || (which < 0) || (SELECT_ADVERT_POLL_TIME.length <= which)) {
            TcnBoardIF.getInstance().LoggerError(TAG, "selectAdvertPollTime which: " + which);
        }
        int second = 1000;
        if (0 == which) { // 10分钟
            TcnShareUseData.getInstance().setAdvertPollTime(10 * 60 * second);
        } else if (1 == which) {// // 30分钟
            TcnShareUseData.getInstance().setAdvertPollTime(30 * 60 * second);
        } else if (2 == which) {// // 1个小时
            TcnShareUseData.getInstance().setAdvertPollTime(1 * 60 * 60 * second);
        } else if (3 == which) {// // 2个小时
            TcnShareUseData.getInstance().setAdvertPollTime(2 * 60 * 60 * second);
        } else if (4 == which) {// // 4个小时
            TcnShareUseData.getInstance().setAdvertPollTime(4 * 60 * 60 * second);
        } else if (5 == which) {// // 6个小时
            TcnShareUseData.getInstance().setAdvertPollTime(6 * 60 * 60 * second);
        } else if (6 == which) {// // 12个小时
            TcnShareUseData.getInstance().setAdvertPollTime(12 * 60 * 60 * second);
        } else if (7 == which) {// // 15个小时
            TcnShareUseData.getInstance().setAdvertPollTime(15 * 60 * 60 * second);
        } else if (8 == which) {// // 20个小时
            TcnShareUseData.getInstance().setAdvertPollTime(20 * 60 * 60 * second);
        } else if (9 == which) {// // 24个小时
            TcnShareUseData.getInstance().setAdvertPollTime(24 * 60 * 60 * second);
        }
        // Keeps the chosen label and writes it to the poll-time field.
        m_strAdvetPollTime = SELECT_ADVERT_POLL_TIME[which];

        guanggao_lunxun_time_edit.setText(m_strAdvetPollTime);
    }

    @Override
    public void onDestroy() {
        // Unregisters only when registered, so destroying a fragment that never subscribed does
        // not make EventBus complain.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {

    }

    //数据初始化
    private void getData(){
        // Reads the saved StandYYControl JSON; an empty or missing file turns the daily run switch
        // off, which greys out the time pickers.
        String json = VendFileControl.getInstance().readFile("", "TCN_CONFIG_FILE_STAND");
        if (!TextUtils.isEmpty(json)){
            // Replaces the default object, so later setCameraData calls save changes on top of the
            // loaded values.
            mStandYYControl = new Gson().fromJson(json, StandYYControl.class);
            if (!TextUtils.isEmpty(mStandYYControl.getTemp())){
                if (set_temp_edit != null) {
                    set_temp_edit.setText(mStandYYControl.getTemp());
                }
            }
            if (wd_model_board !=null){
                // Model 1 shows refrigeration and 2 shows heating; any other model leaves the
                // label as laid out.
                if (mStandYYControl.getModel() ==1){
                    wd_model_board.setText(getString(R.string.refrigeration));

                }else  if (mStandYYControl.getModel() ==2){
                    wd_model_board.setText(getString(R.string.heating));
                }
            }
            // A non-empty openTime array turns the daily run switch on and fills the labels.
            // Example: ["08:00-12:00"] sets time1 to that range and time2 to empty; a null array
            // turns the switch off.
            if (mStandYYControl.getOpenTime()!=null){
                if (mStandYYControl.getOpenTime().length>0){
                    // If this changes the switch, its listener runs. That stores "everdate_temp"
                    // and rewrites the config file, so the time labels are filled in first.
                    time1_select_board.setText(mStandYYControl.getOpenTime()[0]);
                    time2_select_board.setText(mStandYYControl.getOpenTime().length > 1 ? mStandYYControl.getOpenTime()[1] : "");
                    everyday_operate_switch.setChecked(true);
                    showYuny(true);
                }else {
                    everyday_operate_switch.setChecked(false);
                    showYuny(false);

                }

                if (time1_select_board != null) {
                    time1_select_board.setText(mStandYYControl.getOpenTime() == null ? "" : mStandYYControl.getOpenTime()[0]);
                }
                if (time2_select_board != null) {
                    if (mStandYYControl.getOpenTime() != null) {
                        if (mStandYYControl.getOpenTime().length > 1) {
                            time2_select_board.setText(mStandYYControl.getOpenTime()[1]);
                        } else {
                            time2_select_board.setText("");
                        }
                    } else {
                        time2_select_board.setText("");
                    }
                }

            }
            else {
                everyday_operate_switch.setChecked(false);
                showYuny(false);
            }

            // A change of switch state calls its listener, which sets CloseCool and rewrites the
            // config; setting the state it already has calls nothing, leaving CloseCool at -1.
            if (mStandYYControl.getCloseCool()==1){
                close_zl_switch.setChecked(true);
            }else {
                close_zl_switch.setChecked(false);
            }

        }else {
            everyday_operate_switch.setChecked(false);
            showYuny(false);
        }

    }

    /**
     * Fills the shared StandYYControl from the current views and writes it as JSON. The local name
     * refers to the same object as mStandYYControl, so the field is updated as well.
     */
    private void setCameraData(){
        StandYYControl standYYControl = mStandYYControl;
        if (isRunOpen) {
            // With run times enabled: both labels empty store two "00:00-00:00" ranges, one empty
            // stores a one-element array with the other, and both set store both in order.
            // Example: only time2 "09:00-18:00" stores ["09:00-18:00"].
            if (TextUtils.isEmpty(time1_select_board.getText().toString())) {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    standYYControl.setOpenTime(new String[]{"00:00-00:00", "00:00-00:00"});
                } else {
                    standYYControl.setOpenTime(new String[]{time2_select_board.getText().toString()});
                }

            } else {
                if (TextUtils.isEmpty(time2_select_board.getText().toString())) {
                    standYYControl.setOpenTime(new String[]{time1_select_board.getText().toString()});

                } else {
                    standYYControl.setOpenTime(new String[]{time1_select_board.getText().toString(), time2_select_board.getText().toString()});
                }
            }
        } else {
            // Disabled run times store a null array, which getData reads back as the switch being
            // off.
            standYYControl.setOpenTime(null);
        }
        // Writes CloseCool as is, including -1 if the cooling switch listener has not run yet.
        standYYControl.setCloseCool(CloseCool);
        // The model is updated only when the label matches one of the two resource strings; an
        // empty or unknown label keeps the loaded model.
        if (!TextUtils.isEmpty(wd_model_board.getText().toString())){
            if (wd_model_board.getText().toString().equals(getString(R.string.refrigeration))){
                standYYControl.setModel(1);
            }else if (wd_model_board.getText().toString().equals(getString(R.string.heating))){
                standYYControl.setModel(2);
            }
        }
        // An empty temperature field keeps the previously loaded temperature.
        if (!TextUtils.isEmpty(set_temp_edit.getText().toString())) {
            standYYControl.setTemp(set_temp_edit.getText().toString());
        }

        // Serialises the whole object with Gson and hands the JSON to VendFileControl under the
        // same file name that getData reads.
        String config = new Gson().toJson(standYYControl);
        VendFileControl.getInstance().writeConfigRfg(config, "TCN_CONFIG_FILE_STAND");
    }
}
