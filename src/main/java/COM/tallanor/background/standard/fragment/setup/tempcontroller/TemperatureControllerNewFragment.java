/*
 * Reads and edits the temperature controller settings of one cabinet group (mGrounp) through
 * TcnBoardIF, and keeps the compressor and glass-heating schedules in local StandWKYTimerV2Control
 * stores. When the view is created, a worker thread sends a query for each address in addr, one
 * second apart, while addrList holds the addresses still waiting for a reply. Replies arrive as
 * EventBus events (399, 389, 394) on the main thread and fill the status views and the settings
 * form. The loading dialog is hidden once the matching pending list is empty. Saving checks the
 * form, writes the local records, then sends up to eight set requests from another thread, and 394
 * replies drain addrSetList. The flags isShowParam, isCancelUpdate, isRestParam and isUpdateParam
 * decide whether a preset radio change opens a prompt, only locks the form, or gets reverted.
 */
package com.tallanor.background.standard.fragment.setup.tempcontroller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.DateSelectDialog;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.background.standard.fragmentv2.tempset.TempSeekbar;
import com.tallanor.background.standard.widget.BasePickerDialog;
import com.tallanor.background.standard.widget.ConfirmSelectionDialog;
import com.tallanor.background.standard.widget.MultiRowsRadioGroup;
import com.tallanor.cpt_board.StandWKYTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One onClick dispatches by view id for the help icons, the two tab buttons, save, reset, the
 * query and save buttons of the local temperature panel, and the glass power steppers. Lambdas and
 * inner listeners cover the other controls.
 */
public class TemperatureControllerNewFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Used as the tag for Log.d and as the prefix of the LoggerError calls in onMessageEvent.
     */
    private static final String TAG = "TemperatureControllerNewFragment11";
    /**
     * Preference key prefix, with the group number appended, so group 1 uses
     * wenDuHuiCha_edit_TempF1. In Fahrenheit mode it keeps the hysteresis exactly as typed,
     * because address 42 receives a converted number. The 399 handler shows this stored number
     * instead of the converted reply when the two lie within 5 of each other.
     */
    public static final String wenDuHuiCha_edit_TempF = "wenDuHuiCha_edit_TempF";

    /**
     * Dereferenced only for the package manager lookup in onCreateViewLazy. Every other place
     * calls getContext().
     */
    private Context mContext;

    /**
     * The setting controls that setViewListEnabled toggles as a group. They are enabled for the
     * fourth preset (radioModelFour) and disabled for the other three, so that only the custom
     * preset can be edited.
     */
    private List<View> viewList = new ArrayList<>();                                // 参数控件list
    /**
     * The two tab buttons. show() gives the passed button the selected background and text colour
     * and resets the other.
     */
    private List<Button> btnList = new ArrayList<>();

    /**
     * Group id passed as the first argument of every board request and appended to the SprDemist
     * preference keys. It stays -1 when neither the constructor nor restored state supplies it.
     */
    private int mGrounp = -1;

    private Spinner sp_cabinet_temp;
    private Spinner sp_work_mode;                                                   // 工作模式
    private LinearLayout view_temp_time;
    private LinearLayout zhuban_kz;

    /**
     * The 15 addresses queried after view creation, after a confirmed preset and after a reset. A
     * query reply carries one of them in m_lParam1, and the handler removes it from addrList.
     */
    final private Integer[] addr = new Integer[]{102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129};
    /**
     * Copied into addrSetList before a full save. Each 394 acknowledgement removes its address.
     * When the list is empty and no reset is running, the loading dialog closes and defog address
     * 107 is queried again.
     */
    final private Integer[] setAddr = new Integer[]{103, 101, 21, 41, 42, 50, 51, 107};
    /**
     * Addresses that still await a query reply. getParamAll iterates addr, not this list, so this
     * list only counts answers. Its size drives the help check and hideLoading. It is refilled
     * before every query round.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();          // 查询驱动板
    // Holds the 16 s help check, so that leaving the page drops it with the view.
    private final Handler helpHandler = new Handler(Looper.getMainLooper());
    /**
     * Addresses of the current save that the board has not yet acknowledged with a 394 event.
     */
    private CopyOnWriteArrayList<Integer> addrSetList = new CopyOnWriteArrayList<>();       // 设置

    /**
     * kz_model_group selects which control panel is shown. jx_group records the model choice in
     * jxType.
     */
    private RadioGroup kz_model_group, jx_group;
    /**
     * paramType is the preset (0 to 3) last confirmed in the dialog or reported for address 105.
     * Only the value 3 lets duration rows be edited. kzType is the last value reported for or
     * saved to address 103. Any value other than 0 makes preset changes show an error toast and
     * sends saveInfoData down its short path.
     */
    private int jxType = 0, paramType = 0, kzType = 0;
    private RadioButton rbModelType1, rbModelType2;
    private RadioButton rbBiaoZhun, rbLengDongJi, rbShuangZhengFaJi;                // 机型
    private RadioButton radioModelOne, radioModelTwo, radioModelThree, radioModelFour;
    private TextView resetDefault_text, save;

    private LinearLayout kz_model_layout, yz_model_layout, glass_power_layout, glass_layout;
    private TextView yz_model, yz_mode, temp_title_yz_titel, jx_group_text, kz_model_group_text;
    private EditText ed_temp_glass_power;
    private Button one_set_btn, two_set_btn;
    /**
     * isShowParam is true only while the parameter tab is open, so preset checks made by reply
     * handlers on the status tab never prompt. isCancelUpdate is set when the dialog is cancelled,
     * so the check() that restores the old preset skips one prompt and then clears the flag.
     */
    private boolean isShowParam = false, isCancelUpdate = false;

    private TextView temp_query_title1, temp_query_title2, temp_query_title3, temp_query_title4, temp_query_title_zfq,
            temp_query_title5, temp_query_title6, temp_query_title7, temp_query_title8, temp_query_title9,
            temp_query_title10, temp_query_title11, temp_query_title12, temp_query_title13, temp_query_title14,
            temp_query_title15, temp_query_title16, temp_query_title17;

    private TextView temp_model, tvXtWd, mb_temp, jw_temp, zfq_temp, work_model, fs, cw, tvXtWd_type, mb_temp_type, jw_temp_type,
            zfq_temp_type, tmep_hc_type, seek_temp_type, wenDuHuiCha_type, hs, hszq, hs_time, hszq_type, hs_time_type,
            temp_ysj_jg_type, tmep_hc, temp_ysj_jg, temp_kz_model, temp_type, temp_yj_version, temp_rj_version;

    private TextView temp_set_title1, temp_set_title2, temp_set_title3, temp_set_title4, temp_set_title5, temp_set_title6,
            temp_set_title7, temp_set_title8, temp_set_title9, temp_set_title10, temp_set_title11, temp_set_title12, bstand_over_debug_hint9;

    // 驱动板参数
    private EditText wenDuHuiCha_edit, huaSuangZhouQia_edit, huaSuangShiJian_edit;

    private ImageView btnWenDuHuiCha, btnHuaSuangZhouQi, btnHuaSuangShiJian;
    private MultiRowsRadioGroup multiRowsRadioGroup;
    private LinearLayout resetDefault;

    /**
     * Shared by the preset confirmation and the prompt of the non-zero kzType save. Each path
     * cancels a dialog that is still showing before it creates a new one.
     */
    private ConfirmSelectionDialog confirmSelectionDialog = null;                   // 配置dialog

    // 玻璃加热
    private LinearLayout wkySwitchLayout, view_sw, view_cpr_time, view_temp_time2;
    private TextView temp_title_text3, temp_title_text, temp_title_text2, temp_title_text1,
            temp_title_text4, temp_title_text5, temp_title_text6, temp_title_text7, temp_title_text8;
    private Switch sw_glass_heating, sw_glass_heating2;
    private Button btn_cpr_save, btn_temp_query, btn_temp_save;

    private int glassCW = -1;
    private Spinner sp_mode;
    private EditText en_temp, seek_temp2_edit;
    private EditText seek_temp_edit;
    private TextView glass_title_text3;
    private LinearLayout cn_temp_layout2;

    private TextView tv_temp_cur, tv_temp_mode;

    private ImageView ib_glass_less, ib_glass_add;
    private TempSeekbar seek_glass;

    /**
     * isRestParam is set by reset and by confirming preset 0, 1 or 2. While it holds, preset radio
     * changes only lock the form, and 394 replies leave the loading dialog open. Both flags are
     * cleared once addrList empties after the re-query, and isUpdateParam then also shows the
     * success toast.
     */
    private boolean isRestParam = false, isUpdateParam = false;

    /**
     * Local stores for the glass heating and temperature mode records. The code calls read()
     * before query(mGrounp), edits fields on the returned record, and then calls write() on the
     * store to keep them.
     */
    private final StandWKYTimerV2Control.GlassHeatControl mGlassTemp = new StandWKYTimerV2Control.GlassHeatControl();
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    private LinearLayout parameterSettingLayout, statusQueryLayout;

    /**
     * This constructor sets mContext, which onCreateViewLazy dereferences for the package info;
     * with the no-argument constructor it is taken at attach. mGrounp then stays -1, unless a
     * page that the system restores takes it from its saved state.
     */
    public TemperatureControllerNewFragment(Context context, int mGrounp) {
        this.mContext = context;
        this.mGrounp = mGrounp;
    }

    public TemperatureControllerNewFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate runs.
        setLoad_time(500);
        super.onCreate(savedInstanceState);
        // A restored page is built with the no-argument constructor, so the group is read back
        // from the "grounp" key that onSaveInstanceState writes. The current value is used when
        // the key is absent.
        if (savedInstanceState != null) {
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("grounp", mGrounp);
    }

    /**
     * Sends one query per entry of addr on a new thread and sleeps 1 s after each, so a round of
     * 15 takes about 15 s. The answers come back later as 399 or 389 events. Callers refill
     * addrList first. An interrupt only cuts short the current pause: the loop goes on and still
     * sends the remaining queries.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    // 130, 0, -1, -1 and the empty text are the same fixed arguments as in every
                    // other board request on this page. Only the address and the value change.
                    TcnBoardIF.getInstance().reqQueryParametersWs(mGrounp, addr[i], 130, 0, -1, -1, "");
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
     * Read once when the view is created from the ENTempType preference, where 1 means Fahrenheit
     * display and entry. saveTempInfo and setCurTempInfo read the preference again instead of
     * using this copy.
     */
    int enTempType = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout has to be set before init(), because init looks up every view by id in it.
        this.setContentView(R.layout.fragment_v2_temperature_controller);
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        // init() finds sp_cabinet_temp and sp_work_mode, which the two bind calls below fill with
        // adapters. initView() comes after them because it finds the local temperature panel.
        init();
        bindTempMode(sp_cabinet_temp, "");
        bindWorkMode(sp_work_mode, "");
        initView();

        // 1 shows the Fahrenheit sign U+2109 beside every temperature value. Any other value shows
        // the Celsius sign U+2103. The numbers themselves are converted in the reply handlers and
        // when saving.
        if (enTempType == 1) {
            tvXtWd_type.setText("\u2109");
            mb_temp_type.setText("\u2109");
            jw_temp_type.setText("\u2109");
            zfq_temp_type.setText("\u2109");
            tmep_hc_type.setText("\u2109");
            seek_temp_type.setText("\u2109");
            wenDuHuiCha_type.setText("\u2109");
        } else {
            tvXtWd_type.setText("\u2103");
            mb_temp_type.setText("\u2103");
            jw_temp_type.setText("\u2103");
            zfq_temp_type.setText("\u2103");
            tmep_hc_type.setText("\u2103");
            seek_temp_type.setText("\u2103");
            wenDuHuiCha_type.setText("\u2103");
        }

        // The dialog stays up until the reply handlers find addrList empty and call hideLoading.
        showLoading(getStringSkin(R.string.bstand_over_debug_hint70), 16);

        // 驱动板查询
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();

        // 显示软件版本
        PackageInfo info = null;
        try {
            // Looks up the app's own package, so versionName is the installed app version shown as
            // the software version.
            info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (temp_rj_version != null)
            temp_rj_version.setText(info.versionName);

        // Example: if the board answers none of the 15 queries, 15 remain pending after 16 s,
        // which is more than 5, so the help dialog opens. If 10 have been answered, 5 remain and
        // it does not open. The isAdded check keeps the dialog from being built for a page no
        // longer attached.
        helpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addrList.size() > 5 && isAdded()) {
                    HelpDialog dialog = new HelpDialog(getContext());
                    dialog.setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_temp_model_help_hint));
                    dialog.show();
                }
            }
        }, 16000);

        // Runs last because it sets text on views that init() and initView() have only just found.
        setViewSkin();

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The check stops a second registration when the page resumes again without having paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // While paused, events such as query replies are not delivered to this page, so any
        // address answered during that time stays in addrList.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        helpHandler.removeCallbacksAndMessages(null);
        super.onDestroyViewLazy();
    }

    // 设置界面文字
    private void setViewSkin() {

        temp_query_title1.setText(getStringSkin(R.string.bstand_temp_model));
        one_set_btn.setText(getStringSkin(R.string.background_coffee_query_state));
        two_set_btn.setText(getStringSkin(R.string.background_icec_parameter_set));

        temp_query_title17.setText(getStringSkin(R.string.language_settings));

        temp_query_title2.setText(getStringSkin(R.string.bstand_xiangtiwendu));
        temp_query_title3.setText(getStringSkin(R.string.bstand_over_debug_hint111_temp));
        temp_query_title4.setText(getStringSkin(R.string.bstand_jiwaiwendu));
        temp_query_title_zfq.setText(getStringSkin(R.string.bstand_zhengfaqi_wendu));
        temp_query_title5.setText(getStringSkin(R.string.bstand_temp_info_set_hint3));
        temp_query_title6.setText(getStringSkin(R.string.bstand_fan));
        temp_query_title7.setText(getStringSkin(R.string.bstand_defogging));
        temp_query_title8.setText(getStringSkin(R.string.bstand_defrost));
        temp_query_title9.setText(getStringSkin(R.string.bstand_defrost_cycle));
        temp_query_title10.setText(getStringSkin(R.string.bstand_over_debug_hint110_temp));
        temp_query_title11.setText(getStringSkin(R.string.bstand_wenduhuicha));
        temp_query_title12.setText(getStringSkin(R.string.bstand_ysjbaohushijianjiange));
        temp_query_title13.setText(getStringSkin(R.string.bstand_wky_mode));
        temp_query_title14.setText(getStringSkin(R.string.bstand_wky_type));
        temp_query_title15.setText(getStringSkin(R.string.bstand_hardware_version));
        temp_query_title16.setText(getStringSkin(R.string.bstand_software_version));

        temp_set_title2.setText(getStringSkin(R.string.bstand_temp_model));
        kz_model_group_text.setText(getStringSkin(R.string.bstand_temp_model_type2));

        // kz_model_group_text gets the same text twice. The rbModelType labels follow.
        kz_model_group_text.setText(getStringSkin(R.string.bstand_temp_model_type2));
        rbModelType1.setText(getStringSkin(R.string.bstand_temp_model_type1));
        rbModelType2.setText(getStringSkin(R.string.bstand_temp_model_type2));

        temp_title_yz_titel.setText(getStringSkin(R.string.language_settings));
        temp_title_text.setText(getStringSkin(R.string.bstand_temp_info_set_hint1));
        temp_title_text2.setText(getStringSkin(R.string.bstand_temp_info_set_hint3));
        temp_title_text3.setText(getStringSkin(R.string.lift_temp_num));
        temp_title_text8.setText(getStringSkin(R.string.lift_temp_num));
        temp_title_text7.setText(getStringSkin(R.string.glass_heating));
        temp_title_text4.setText(getStringSkin(R.string.background_debug_bolijiare));
        glass_title_text3.setText(getStringSkin(R.string.background_debug_bolijiare));
        tv_temp_cur.setText(getStringSkin(R.string.bstand_temp_info_set_hint5));
        tv_temp_mode.setText(getStringSkin(R.string.bstand_temp_info_set_hint6));
        btn_temp_query.setText(getStringSkin(R.string.background_drive_query));
        btn_temp_save.setText(getStringSkin(R.string.background_skin_setting));

        temp_title_text6.setText(getStringSkin(R.string.bstand_temp_info_set_hint7));
        btn_cpr_save.setText(getStringSkin(R.string.background_skin_setting));

        temp_set_title1.setText(getStringSkin(R.string.bstand_set_warning));
        temp_set_title3.setText(getStringSkin(R.string.bstand_temp_info_set_hint3));

        jx_group_text.setText(getStringSkin(R.string.bstand_standard_model));    // 机型
        rbBiaoZhun.setText(getStringSkin(R.string.bstand_standard_model));
        rbLengDongJi.setText(getStringSkin(R.string.bstand_freezer));
        rbShuangZhengFaJi.setText(getStringSkin(R.string.bstand_double_evaporator));

        temp_set_title4.setText(getStringSkin(R.string.bstand_wky_mode));
        temp_set_title5.setText(getStringSkin(R.string.bstand_operating_mode));     // 工作模式
        radioModelOne.setText(getStringSkin(R.string.bstand_model_one));
        radioModelTwo.setText(getStringSkin(R.string.bstand_model_two));
        radioModelThree.setText(getStringSkin(R.string.bstand_model_three));
        radioModelFour.setText(getStringSkin(R.string.bstand_customize));

        temp_set_title6.setText(getStringSkin(R.string.bstand_model_mode));
        temp_set_title7.setText(getStringSkin(R.string.lift_temp_num));
        temp_set_title8.setText(getStringSkin(R.string.bstand_wenduhuicha));        // 温度回差
        temp_set_title9.setText(getStringSkin(R.string.bstand_defrost_cycle));      // 化霜周期
        temp_set_title10.setText(getStringSkin(R.string.bstand_over_debug_hint110_temp));
        temp_set_title11.setText(getStringSkin(R.string.bstand_defogging));
        temp_set_title12.setText(getStringSkin(R.string.bstand_ysjbaohushijianjiange));


        bstand_over_debug_hint9.setText(getStringSkin(R.string.bstand_over_debug_hint9));
        resetDefault_text.setText(getStringSkin(R.string.background_reset_config));
        save.setText(getStringSkin(R.string.ui_base_menu_save));
    }

    /**
     * Finds the views, attaches listeners and sets the initial visibility. Listeners attached here
     * also fire on later programmatic check() and setChecked calls made by the reply handlers, so
     * the order of the steps matters.
     */
    private void init() {
        tvXtWd_type = (TextView) findViewById(R.id.tvXtWd_type);
        mb_temp_type = (TextView) findViewById(R.id.mb_temp_type);
        jw_temp_type = (TextView) findViewById(R.id.jw_temp_type);
        zfq_temp_type = (TextView) findViewById(R.id.zfq_temp_type);
        tmep_hc_type = (TextView) findViewById(R.id.tmep_hc_type);
        kz_model_group_text = (TextView) findViewById(R.id.kz_model_group_text);
        bstand_over_debug_hint9 = (TextView) findViewById(R.id.bstand_over_debug_hint9);
        temp_title_text8 = (TextView) findViewById(R.id.temp_title_text8);
        hszq_type = (TextView) findViewById(R.id.hszq_type);
        hs_time_type = (TextView) findViewById(R.id.hs_time_type);
        temp_ysj_jg_type = (TextView) findViewById(R.id.temp_ysj_jg_type);
        seek_temp_type = (TextView) findViewById(R.id.seek_temp_type);
        wenDuHuiCha_type = (TextView) findViewById(R.id.wenDuHuiCha_type);

        temp_query_title17 = (TextView) findViewById(R.id.temp_query_title17);
        yz_model = (TextView) findViewById(R.id.yz_model);
        temp_title_yz_titel = (TextView) findViewById(R.id.temp_title_yz_titel);
        yz_mode = (TextView) findViewById(R.id.yz_mode);
        zhuban_kz = (LinearLayout) findViewById(R.id.zhuban_kz);
        kz_model_layout = (LinearLayout) findViewById(R.id.kz_model_layout);
        yz_model_layout = (LinearLayout) findViewById(R.id.yz_model_layout);
        jx_group_text = (TextView) findViewById(R.id.jx_group_text);

        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        // btnList must hold both buttons before show() is first called, because show() only
        // recolours buttons in this list.
        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);

        temp_query_title1 = (TextView) findViewById(R.id.temp_query_title1);
        temp_query_title2 = (TextView) findViewById(R.id.temp_query_title2);
        temp_query_title3 = (TextView) findViewById(R.id.temp_query_title3);
        temp_query_title4 = (TextView) findViewById(R.id.temp_query_title4);
        temp_query_title_zfq = (TextView) findViewById(R.id.temp_query_title_zfq);
        temp_query_title5 = (TextView) findViewById(R.id.temp_query_title5);
        temp_query_title6 = (TextView) findViewById(R.id.temp_query_title6);
        temp_query_title7 = (TextView) findViewById(R.id.temp_query_title7);
        temp_query_title8 = (TextView) findViewById(R.id.temp_query_title8);
        temp_query_title9 = (TextView) findViewById(R.id.temp_query_title9);
        temp_query_title10 = (TextView) findViewById(R.id.temp_query_title10);
        temp_query_title11 = (TextView) findViewById(R.id.temp_query_title11);
        temp_query_title12 = (TextView) findViewById(R.id.temp_query_title12);
        temp_query_title13 = (TextView) findViewById(R.id.temp_query_title13);
        temp_query_title14 = (TextView) findViewById(R.id.temp_query_title14);
        temp_query_title15 = (TextView) findViewById(R.id.temp_query_title15);
        temp_query_title16 = (TextView) findViewById(R.id.temp_query_title16);
        glass_title_text3 = (TextView) findViewById(R.id.glass_title_text3);
        temp_model = (TextView) findViewById(R.id.temp_model);
        tvXtWd = (TextView) findViewById(R.id.tvXtWd);
        mb_temp = (TextView) findViewById(R.id.mb_temp);
        jw_temp = (TextView) findViewById(R.id.jw_temp);
        zfq_temp = (TextView) findViewById(R.id.zfq_temp);
        work_model = (TextView) findViewById(R.id.work_model);
        fs = (TextView) findViewById(R.id.fs);
        cw = (TextView) findViewById(R.id.cw);
        hs = (TextView) findViewById(R.id.hs);
        hszq = (TextView) findViewById(R.id.hszq);
        hs_time = (TextView) findViewById(R.id.hs_time);
        tmep_hc = (TextView) findViewById(R.id.tmep_hc);
        temp_ysj_jg = (TextView) findViewById(R.id.temp_ysj_jg);
        temp_kz_model = (TextView) findViewById(R.id.temp_kz_model);
        temp_type = (TextView) findViewById(R.id.temp_type);
        temp_yj_version = (TextView) findViewById(R.id.temp_yj_version);
        temp_rj_version = (TextView) findViewById(R.id.temp_rj_version);

        // In a special language mode the mode and status value views are forced to left-to-right,
        // which keeps mixed text and numbers in order.
        if (TcnBoardIF.getInstance().isSystemSpecialLanguage() ||
                TcnBoardIF.getInstance().isBackgroundSpecialLanguage()) {
            if (temp_model != null) temp_model.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (temp_type != null) temp_type.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (work_model != null) work_model.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (hs != null) hs.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (fs != null) fs.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (cw != null) cw.setTextDirection(View.TEXT_DIRECTION_LTR);
            if (temp_kz_model != null) temp_kz_model.setTextDirection(View.TEXT_DIRECTION_LTR);

        }

        // Starts with the stored WKY485 text. A 1370 event later replaces it with text built from
        // the reply.
        if (temp_yj_version != null)
            temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485", ""));

        temp_set_title1 = (TextView) findViewById(R.id.temp_set_title1);
        temp_set_title2 = (TextView) findViewById(R.id.temp_set_title2);
        temp_set_title3 = (TextView) findViewById(R.id.temp_set_title3);
        temp_set_title4 = (TextView) findViewById(R.id.temp_set_title4);
        temp_set_title5 = (TextView) findViewById(R.id.temp_set_title5);
        temp_set_title6 = (TextView) findViewById(R.id.temp_set_title6);
        temp_set_title7 = (TextView) findViewById(R.id.temp_set_title7);
        temp_set_title8 = (TextView) findViewById(R.id.temp_set_title8);
        temp_set_title9 = (TextView) findViewById(R.id.temp_set_title9);
        temp_set_title10 = (TextView) findViewById(R.id.temp_set_title10);
        temp_set_title11 = (TextView) findViewById(R.id.temp_set_title11);
        temp_set_title12 = (TextView) findViewById(R.id.temp_set_title12);

        wenDuHuiCha_edit = (EditText) findViewById(R.id.wenDuHuiCha_edit);
        huaSuangZhouQia_edit = (EditText) findViewById(R.id.huaSuangZhouQia_edit);
        huaSuangShiJian_edit = (EditText) findViewById(R.id.huaSuangShiJian_edit);
        ysj_edit = (TextView) findViewById(R.id.ysj_edit);

        btnWenDuHuiCha = (ImageView) findViewById(R.id.btnWenDuHuiCha);
        btnHuaSuangZhouQi = (ImageView) findViewById(R.id.btnHuaSuangZhouQi);
        btnHuaSuangShiJian = (ImageView) findViewById(R.id.btnHuaSuangShiJian);

        btnWenDuHuiCha.setOnClickListener(this);
        btnHuaSuangZhouQi.setOnClickListener(this);
        btnHuaSuangShiJian.setOnClickListener(this);

        sp_cabinet_temp = (Spinner) findViewById(R.id.sp_cabinet_temp);
        sp_work_mode = (Spinner) findViewById(R.id.sp_work_mode);

        view_temp_time = (LinearLayout) findViewById(R.id.view_temp_time);
        {
            mGlassTemp.read();
            StandWKYTimerV2Control.GlassHeat query = mGlassTemp.query(mGrounp);
            view_temp_time.setTag(getStringSkin(R.string.bstand_temp_info_set_hint8));
            List<String> values = StandWKYTimerV2Control.TimeRange.toString(query.times);

            if (values.isEmpty()) {
                values.add("");
            }
            bindDuration(view_temp_time, values);
        }

        sw_glass_heating = (Switch) findViewById(R.id.sw_glass_heating);
        // Attached before any setChecked call in this class, so the 399 and 389 handlers that
        // check this switch also run this listener when the state changes.
        sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // glassCW starts at -1 and becomes 1 or 0 only when this switch changes state
                    // or a 389 or 399 reply for 107 arrives. saveInfoData sends whatever it holds to
                    // address 107.
                    glassCW = 1;
                    view_temp_time.setVisibility(View.VISIBLE);
                } else {
                    glassCW = 0;
                    view_temp_time.setVisibility(View.GONE);
                }
            }
        });

        seek_temp_edit = (EditText) findViewById(R.id.seek_temp_edit);
        seek_temp2_edit = (EditText) findViewById(R.id.seek_temp2_edit);
        kz_model_group = (RadioGroup) findViewById(R.id.kz_model_group);
        rbModelType1 = (RadioButton) findViewById(R.id.rbModelType1);
        rbModelType2 = (RadioButton) findViewById(R.id.rbModelType2);
        jx_group = (RadioGroup) findViewById(R.id.jx_group);
        rbBiaoZhun = (RadioButton) findViewById(R.id.rbBiaoZhun);
        rbLengDongJi = (RadioButton) findViewById(R.id.rbLengDongJi);
        rbShuangZhengFaJi = (RadioButton) findViewById(R.id.rbShuangZhengFaJi);
        statusQueryLayout = (LinearLayout) findViewById(R.id.statusQueryLayout);
        parameterSettingLayout = (LinearLayout) findViewById(R.id.parameterSettingLayout);
        multiRowsRadioGroup = (MultiRowsRadioGroup) findViewById(R.id.multiRowsRadioGroup);
        radioModelOne = (RadioButton) findViewById(R.id.radioModelOne);
        radioModelTwo = (RadioButton) findViewById(R.id.radioModelTwo);
        radioModelThree = (RadioButton) findViewById(R.id.radioModelThree);
        radioModelFour = (RadioButton) findViewById(R.id.radioModelFour);
        resetDefault = (LinearLayout) findViewById(R.id.resetDefault);
        save = (TextView) findViewById(R.id.save);
        resetDefault_text = (TextView) findViewById(R.id.resetDefault_text);
        resetDefault_text.setOnClickListener(this);
        save.setOnClickListener(this);

        wkySwitchLayout = (LinearLayout) findViewById(R.id.wkySwitchLayout);

        // 初始化
        zhuban_kz.setVisibility(View.GONE);
        parameterSettingLayout.setVisibility(View.GONE);
        // These checks run before kz_model_group gets its listener below, so they select a button
        // without switching panels or writing the driver type back.
        if (TcnShareUseData.getInstance().isDriverType()) {
            rbModelType1.setChecked(true);
        } else {
            rbModelType2.setChecked(true);
        }

        // 控制类型切换
        kz_model_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbModelType1) {
                    zhuban_kz.setVisibility(View.VISIBLE);
                    yz_model_layout.setVisibility(View.GONE);
                    parameterSettingLayout.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setDriverType(true);
                    bindTempMode2();
                } else if (checkedId == R.id.rbModelType2) {
                    zhuban_kz.setVisibility(View.GONE);
                    yz_model_layout.setVisibility(View.VISIBLE);
                    parameterSettingLayout.setVisibility(View.VISIBLE);
                    TcnShareUseData.getInstance().setDriverType(false);
                }
            }
        });

        // 机型切换
        jx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbBiaoZhun) {
                    jxType = 0;
                } else if (checkedId == R.id.rbLengDongJi) {
                    jxType = 1;
                } else if (checkedId == R.id.rbShuangZhengFaJi) {
                    jxType = 2;
                }
            }
        });

        // 参数模式切换
        multiRowsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // During a reset or a confirmed preset the reply handlers call check(), so these
                // changes only hide the buttons and lock the form, with no prompt.
                if (isRestParam) {
                    resetDefault.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    setViewListEnabled(viewList, false);
                } else {
                    if (checkedId == R.id.radioModelOne) {
                        // With kzType other than 0, a change made on the parameter tab shows the
                        // error toast, and the rest of this branch is skipped.
                        if (isShowParam) {
                            if (kzType != 0) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                                return;
                            }
                        }
                        resetDefault.setVisibility(View.GONE);
                        save.setVisibility(View.GONE);
                        setViewListEnabled(viewList, false);
                        // Outside the parameter tab the check comes from a 105 reply, so there is
                        // no prompt. After a cancel, the restoring check clears isCancelUpdate
                        // instead of opening the dialog again.
                        if (isShowParam) {
                            if (!isCancelUpdate) {
                                showConfirmSelectionDialog(0);
                            } else {
                                isCancelUpdate = false;
                            }
                        }
                    } else if (checkedId == R.id.radioModelTwo) {
                        if (isShowParam) {
                            if (kzType != 0) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                                return;
                            }
                        }
                        resetDefault.setVisibility(View.GONE);
                        save.setVisibility(View.GONE);
                        setViewListEnabled(viewList, false);
                        if (isShowParam) {
                            if (!isCancelUpdate) {
                                showConfirmSelectionDialog(1);
                            } else {
                                isCancelUpdate = false;
                            }
                        }
                    } else if (checkedId == R.id.radioModelThree) {
                        if (isShowParam) {
                            if (kzType != 0) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                                return;
                            }
                        }
                        resetDefault.setVisibility(View.GONE);
                        save.setVisibility(View.GONE);
                        setViewListEnabled(viewList, false);
                        if (isShowParam) {
                            if (!isCancelUpdate) {
                                showConfirmSelectionDialog(2);
                            } else {
                                isCancelUpdate = false;
                            }
                        }
                    } else if (checkedId == R.id.radioModelFour) {
                        if (isShowParam) {
                            if (kzType != 0) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                                return;
                            }
                        }
                        // Only the fourth preset shows reset and save and unlocks the setting
                        // views. The duration rows also test paramType == 3 on click.
                        resetDefault.setVisibility(View.VISIBLE);
                        save.setVisibility(View.VISIBLE);
                        setViewListEnabled(viewList, true);
                        if (isShowParam) {
                            if (!isCancelUpdate) {
                                showConfirmSelectionDialog(3);
                            } else {
                                isCancelUpdate = false;
                            }
                        }
                    }
                }
            }
        });

        // Picks a language from WM_LANGUAGE_TYPE and shows it as text. The save thread later finds
        // the index of this text in the same array to send it to address 101, so the picker
        // entries and the array must match.
        yz_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                dialog.setData(getStringSkin(com.tallanor.cpt_ui_res.R.string.background_chooselanguage), "", "", TcnConstant.WM_LANGUAGE_TYPE);
                dialog.setSelected(yz_mode.getText().toString());
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String content) {
                        yz_mode.setText(content);
                    }
                });
                dialog.show();
            }
        });
        // 添加到管理list中
        viewList.clear();
        viewList.add(sp_cabinet_temp);
        viewList.add(sp_work_mode);
        viewList.add(seek_temp_edit);
        viewList.add(wenDuHuiCha_edit);
        viewList.add(huaSuangZhouQia_edit);
        viewList.add(huaSuangShiJian_edit);
        viewList.add(sw_glass_heating);
        viewList.add(view_temp_time);
        viewList.add(tv_value);
        viewList.add(sw_glass_heating);
        viewList.add(ysj_edit);

    }

    // 配置dialog
    private void showConfirmSelectionDialog(final int type) {
        if (confirmSelectionDialog != null && confirmSelectionDialog.isShowing()) {
            confirmSelectionDialog.cancel();
            confirmSelectionDialog = null;
        }
        confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
        confirmSelectionDialog.setData(getStringSkin(R.string.debugg_update_temp_info));
        confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                isCancelUpdate = false;
                paramType = type;
                // For the board presets, clearing TempParamType lets the coming 105 reply select
                // the preset the board reports, instead of forcing preset four.
                if (type != 3) {
                    isRestParam = true;
                    isUpdateParam = true;
                    TcnBoardIF.getInstance().reqSetParametersWs(mGrounp, 105,
                            130,
                            0, -1, -1, "" + type);
                    TcnShareUseData.getInstance().setOtherData("TempParamType", false);

                    showLoading(getStringSkin(R.string.background_drive_setting), 20);
                    // 驱动板查询
                    addrList.clear();
                    for (int i = 0; i < addr.length; i++) {
                        addrList.add(addr[i]);
                    }
                    getParamAll();
                }
            }

            @Override
            public void onCancleListener() {
                // Reverts the radio to the last confirmed paramType. Example: paramType is 3 and
                // the user taps Two, then cancels. check(Four) runs the listener, which sees
                // isCancelUpdate, clears it without prompting, and the form is unlocked again.
                isCancelUpdate = true;
                if (paramType == 0) {
                    multiRowsRadioGroup.check(R.id.radioModelOne);
                    setViewListEnabled(viewList, false);
                } else if (paramType == 1) {
                    multiRowsRadioGroup.check(R.id.radioModelTwo);
                    setViewListEnabled(viewList, false);
                } else if (paramType == 2) {
                    multiRowsRadioGroup.check(R.id.radioModelThree);
                    setViewListEnabled(viewList, false);
                } else if (paramType == 3) {
                    multiRowsRadioGroup.check(R.id.radioModelFour);
                    setViewListEnabled(viewList, true);
                }
            }
        });
        confirmSelectionDialog.show();
    }

    private TextView ysj_edit;

    /**
     * Finds the local temperature panel views and loads them from the stored TempMode and
     * GlassHeat records. It then attaches the switch and button listeners. The bind calls run
     * before those listeners exist, so their setChecked calls don't trigger them.
     */
    private void initView() {
        glass_layout = (LinearLayout) findViewById(R.id.glass_layout);
        temp_title_text = (TextView) findViewById(R.id.temp_title_text);
        temp_title_text1 = (TextView) findViewById(R.id.temp_title_text1);
        temp_title_text2 = (TextView) findViewById(R.id.temp_title_text2);
        temp_title_text3 = (TextView) findViewById(R.id.temp_title_text3);
        temp_title_text4 = (TextView) findViewById(R.id.temp_title_text4);
        temp_title_text5 = (TextView) findViewById(R.id.temp_title_text5);
        temp_title_text6 = (TextView) findViewById(R.id.temp_title_text6);
        temp_title_text7 = (TextView) findViewById(R.id.temp_title_text7);
        sp_mode = (Spinner) findViewById(R.id.sp_mode);
        en_temp = (EditText) findViewById(R.id.en_temp);
        ed_temp_glass_power = (EditText) findViewById(R.id.ed_temp_glass_power);
        cn_temp_layout2 = (LinearLayout) findViewById(R.id.cn_temp_layout2);

        view_sw = (LinearLayout) findViewById(R.id.view_sw);
        view_temp_time2 = (LinearLayout) findViewById(R.id.view_temp_time2);
        glass_power_layout = (LinearLayout) findViewById(R.id.glass_power_layout);
        view_cpr_time = (LinearLayout) findViewById(R.id.view_cpr_time);

        ib_glass_less = (ImageView) findViewById(R.id.ib_glass_less);
        ib_glass_add = (ImageView) findViewById(R.id.ib_glass_add);
        seek_glass = (TempSeekbar) findViewById(R.id.seek_glass);
        // The seek bar runs from 0 to 8. Its progress is posted so that it is set after the view
        // is laid out, with 8 used when no SprDemist key exists for the group.
        if (seek_glass != null) {
            seek_glass.setMin(0);
            seek_glass.setMax(8);
            seek_glass.setUnit("");
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int powerValue = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8);
                    seek_glass.setProgress(powerValue);
                }
            });
        }

        sw_glass_heating2 = (Switch) findViewById(R.id.sw_glass_heating2);

        btn_temp_query = (Button) findViewById(R.id.btn_temp_query);
        btn_temp_save = (Button) findViewById(R.id.btn_temp_save);
        ed_temp_glass_power = (EditText) findViewById(R.id.ed_temp_glass_power);
        tv_temp_cur = (TextView) findViewById(R.id.tv_temp_cur);
        tv_temp_mode = (TextView) findViewById(R.id.tv_temp_mode);
        btn_cpr_save = (Button) findViewById(R.id.btn_cpr_save);

        // Fills the edit with the board's temperature first. bindTempMode2() below overwrites it
        // with the stored mode temperature.
        if (seek_temp2_edit != null) {
            int iTemp = TcnBoardIF.getInstance().getTempControlTemp();
            seek_temp2_edit.setText("" + iTemp);
        }

        // The spinner needs its adapter before bindTempMode2() selects the stored mode position in
        // it, so the two calls must stay in this order.
        bindTempMode2(sp_mode, "");
        bindTempMode2();
        bindGlassHeat2();
        bindCompressor2();

        // The power edit row is shown only for board types 5 and 7 of DEVICE_CONTROL_TYPE and only
        // when the SpringVesion flag is set. The switch listener below applies the same rule
        // again.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) ||
                TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {

            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                glass_power_layout.setVisibility(View.VISIBLE);
            } else {
                glass_power_layout.setVisibility(View.GONE);
            }
        } else {
            glass_power_layout.setVisibility(View.GONE);
        }

        // 玻璃加热开关
        sw_glass_heating2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time2.setVisibility(View.VISIBLE);
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                            TcnShareUseData.getInstance().getYsBoardType() == 2581) {
                        glass_power_layout.setVisibility(View.GONE);
                        glass_layout.setVisibility(View.VISIBLE);
                        TcnShareUseData.getInstance().setOtherData("SprDemist" + mGrounp, 8);
                        seek_glass.post(new Runnable() {
                            @Override
                            public void run() {
                                seek_glass.setProgress(8);
                            }
                        });
                    } else {
                        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) ||
                                TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                                glass_power_layout.setVisibility(View.VISIBLE);
                            } else {
                                glass_power_layout.setVisibility(View.GONE);
                            }
                        } else {
                            glass_power_layout.setVisibility(View.GONE);
                        }
                        glass_layout.setVisibility(View.GONE);
                    }
                } else {
                    view_temp_time2.setVisibility(View.GONE);
                    glass_power_layout.setVisibility(View.GONE);
                    glass_layout.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setOtherData("SprDemist" + mGrounp, 0);
                    seek_glass.post(new Runnable() {
                        @Override
                        public void run() {
                            seek_glass.setProgress(0);
                        }
                    });
                    ed_temp_glass_power.setText("");
                }
            }
        });

        btn_temp_query.setOnClickListener(this);
        // The listener must be attached before performClick, so the current temperature and mode
        // are filled in once when the page opens.
        btn_temp_query.performClick();
        btn_temp_save.setOnClickListener(this);
        btn_cpr_save.setOnClickListener(this);

        // For any background language other than zh, the helpers from the base page resize these
        // labels, buttons and the edit.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(btn_temp_query, btn_temp_save, btn_cpr_save);
            setTextListSize(temp_title_text1, temp_title_text2, temp_title_text3, temp_title_text4, temp_title_text5,
                    tv_temp_cur, tv_temp_mode, temp_title_text7, temp_title_text8);

            setEditListSize(en_temp);
        }

        if (ib_glass_less != null) {
            ib_glass_less.setOnClickListener(this);
        }
        if (ib_glass_add != null) {
            ib_glass_add.setOnClickListener(this);
        }
    }

    /**
     * Builds the compressor schedule rows from the stored TempMode times. An empty schedule gets
     * one empty row, and saveCompressorInfo reads the rows back.
     */
    private void bindCompressor2() {
        boolean isReadSucess = mTempControl.read();
        Log.d(TAG, "bindCompressor: " + isReadSucess);
        StandWKYTimerV2Control.TempMode temperatureMode = mTempControl.query(mGrounp);

        view_cpr_time.setTag(getStringSkin(R.string.bstand_temp_info_set_hint4));
        List<String> values = StandWKYTimerV2Control.TimeRange.toString(temperatureMode.times);
        if (values.isEmpty()) {
            values.add("");
        }
        bindDuration(view_cpr_time, values);
    }

    /**
     * Builds the glass heating rows of the local panel and sets the switch and seek bar from the
     * stored record and the SprDemist preference.
     */
    private void bindGlassHeat2() {
        boolean isReadSucess = mGlassTemp.read();
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);

        Log.d(TAG, "bindGlassHeat: " + isReadSucess + " cabinetId :" + mGrounp);

        view_temp_time2.setTag(getStringSkin(R.string.bstand_temp_info_set_hint8));
        List<String> values = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        if (values.isEmpty()) {
            values.add("");
        }
        bindDuration(view_temp_time2, values);

        if (glassHeat.status == 1) {
            view_temp_time2.setVisibility(View.VISIBLE);
        } else {
            view_temp_time2.setVisibility(View.GONE);
        }

        Log.d(TAG, "bindGlassHeat: " + isReadSucess + " mode :" + glassHeat.power);

        // Posted after the post in initView, so this one runs later. When the SprDemist key is
        // missing, this default of 0 replaces the 8 set there. When it exists, both set the same
        // value.
        if (seek_glass != null) {
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int powerValue = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 0);
                    seek_glass.setProgress(powerValue);
                }
            });
        }

        // On board types 2576 and 2581 the switch follows the stored power, where a missing key
        // counts as 8 and so turns it on. Other boards follow glassHeat.status, where 1 means on.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            if (sw_glass_heating2 != null) {
                if (TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8) != 0) {
                    sw_glass_heating2.setChecked(true);
                    glass_layout.setVisibility(View.VISIBLE);
                } else {
                    glass_layout.setVisibility(View.GONE);
                    sw_glass_heating2.setChecked(false);
                    ed_temp_glass_power.setText("");
                    seek_glass.setProgress(0);
                }
            }
        } else {
            if (sw_glass_heating2 != null) {
                sw_glass_heating2.setChecked(glassHeat.status == 1);
            }
        }
    }

    /**
     * The position chosen here is sent as the value of address 103, and the replies select by that
     * same index and look up strkzMode. All three arrays must therefore keep this order.
     */
    private void bindTempMode(Spinner sp, String input) {
        String[] elements = {
                getStringRes(R.string.bstand_jiaohumoshi),
                getStringRes(R.string.bstand_tuojimoshi),
                getStringRes(R.string.bstand_congjimoshi)
        };
        sp.setAdapter(new ArrayAdapter(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(elements)));
    }

    /**
     * Loads sp_mode, seek_temp2_edit and en_temp from the stored TempMode for the group. en_temp
     * shows the Fahrenheit conversion of the stored temperature. On the board types with the power
     * row, the power edit is prefilled with the stored value, or 255 when there is none, which is
     * the largest value saveTempInfo accepts.
     */
    private void bindTempMode2() {

        mTempControl.read();
        StandWKYTimerV2Control.TempMode temperatureMode = mTempControl.query(mGrounp);

        sp_mode.setSelection(temperatureMode.mode);
        if (seek_temp2_edit != null) {
            seek_temp2_edit.setText("" + temperatureMode.temp);
        }
        if (en_temp != null) {
            en_temp.setText("" + TcnUtility.getTempCchangeF(temperatureMode.temp));
        }

        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) ||
                TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {

            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                int powerValue = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 0xFF);
                ed_temp_glass_power.setText(String.valueOf(powerValue));
            }
        }
    }

    /**
     * Uses the same array as sp_mode. The position is sent to address 21, and the reply handlers
     * index this array with the reply value.
     */
    private void bindWorkMode(Spinner sp, String input) {
        String[] strings = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
        sp.setAdapter(new ArrayAdapter(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(strings)));
    }

    private void bindTempMode2(Spinner sp, String input) {
        String[] elements = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
        sp.setAdapter(new ArrayAdapter(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(elements)));
    }

    @Override
    public void onClick(View v) {
        // The three help icons each open a HelpDialog with their own tip text.
        if (v.getId() == R.id.btnWenDuHuiCha) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin(R.string.bstand_wenduhuicha_tips));
            dialog.show();
        } else if (v.getId() == R.id.btnHuaSuangZhouQi) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin(R.string.bstand_huasuangzhouqi_tips));
            dialog.show();
        } else if (v.getId() == R.id.btnHuaSuangShiJian) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin(R.string.bstand_huasuangshijian_tips));
            dialog.show();
        } else if (v.getId() == R.id.one_set_btn) {
            isShowParam = false;
            show(one_set_btn);
            statusQueryLayout.setVisibility(View.VISIBLE);
            parameterSettingLayout.setVisibility(View.GONE);

            kz_model_layout.setVisibility(View.GONE);
            zhuban_kz.setVisibility(View.GONE);
            yz_model_layout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.two_set_btn) {
            isShowParam = true;
            show(two_set_btn);
            kz_model_layout.setVisibility(View.VISIBLE);
            if (statusQueryLayout != null) {
                statusQueryLayout.setVisibility(View.GONE);
            }
            if (TcnShareUseData.getInstance().isDriverType()) {
                zhuban_kz.setVisibility(View.VISIBLE);
                yz_model_layout.setVisibility(View.GONE);
                parameterSettingLayout.setVisibility(View.GONE);
            } else {
                zhuban_kz.setVisibility(View.GONE);
                yz_model_layout.setVisibility(View.VISIBLE);
                parameterSettingLayout.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.save) {
            saveInfoData();
        } else if (v.getId() == R.id.resetDefault_text) {
            // isRestParam is set before check(), so the radio listener only locks the form. Then
            // preset 0 is sent to address 105 and every address is re-queried. Clearing
            // TempParamType lets the 105 reply show the board's preset again.
            isRestParam = true;
            multiRowsRadioGroup.check(R.id.radioModelOne);
            TcnBoardIF.getInstance().reqSetParametersWs(mGrounp, 105,
                    130,
                    0, -1, -1, "0");

            showLoading(getStringSkin(R.string.bstand_temp_model_rest), 20);
            // Same 15 addresses as the addr field.
            final Integer[] addr = new Integer[]{102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129};
            addrList.clear();
            for (int i = 0; i < addr.length; i++) {
                addrList.add(addr[i]);
            }
            getParamAll();

            TcnShareUseData.getInstance().setOtherData("TempParamType", false);
        } else if (v.getId() == R.id.btn_temp_query) {
            String temp_cur = TcnBoardIF.getInstance().getTemp();
            StandWKYTimerV2Control.TempMode temperatureMode = mTempControl.query(mGrounp);
            setCurTempInfo(temp_cur, tempModeToStr(temperatureMode.mode));

        } else if (v.getId() == R.id.btn_temp_save) {
            // After the save, the StandWKYTimerV2Control preference flag is set to true.
            // btn_cpr_save does the same.
            saveTempInfo();
            logx("保存温度控制");

            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);
        } else if (v.getId() == R.id.btn_cpr_save) {
            saveCompressorInfo();
            logx("保存温度控制时间");

            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);
        } else if (v.getId() == R.id.ib_glass_less) {
            // Moves the glass power by one step. The TempSeekbar bounds set in initView are 0 to
            // 8.
            int progress = seek_glass.getProgress() - 1;
            seek_glass.setProgress(progress);
        } else if (v.getId() == R.id.ib_glass_add) {
            int progress = seek_glass.getProgress() + 1;
            seek_glass.setProgress(progress);
        }
    }

    /**
     * Maps the stored mode 0, 1 or 2 to its label. Any other value is treated as 0. Example: mode
     * 5 or -1 returns modes[0].
     */
    private String tempModeToStr(int mode) {
        String[] modes = new String[]{
                getStringSkin(R.string.background_nomal),
                getStringSkin(R.string.refrigeration),
                getStringSkin(R.string.heating)
        };
        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        return modes[mode];
    }

    /**
     * Replaces the compressor times with the non-empty rows of view_cpr_time and writes the store.
     * The success toast is shown whatever write() returns, then singleCheck runs and the config is
     * uploaded.
     */
    private void saveCompressorInfo() {
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        List<String> values = findValues(view_cpr_time);
        tempMode.times = StandWKYTimerV2Control.TimeRange.fromString(values);

        boolean status = mTempControl.write();
        Log.d(TAG, "CompressorInfo: saveStatus->" + status);
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));

        StandWKYTimerV2Control.getInstance().singleCheck();
        uploadTempConfig();
    }

    private void saveTempInfo() {
        // -1 means no power change. It stays -1 when the edit is empty, and a value of 0 also
        // counts as no change because of the mPower > 0 check below.
        int mPower = -1;

        // Board types 2576 and 2581 take the power from the seek bar. Other boards take it from
        // the edit. Example: 300 in the edit shows the error toast and nothing is saved, while 200
        // becomes the power.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 ||
                TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            mPower = seek_glass.getProgress();
        } else {
            if (!TextUtils.isEmpty(ed_temp_glass_power.getText())) {
                if (Integer.parseInt(ed_temp_glass_power.getText().toString()) > 255) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_debug_bolijiare_please_error));
                    return;
                } else {
                    mPower = Integer.parseInt(ed_temp_glass_power.getText().toString());
                }
            }
        }

        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        tempMode.mode = sp_mode.getSelectedItemPosition();
        // In Fahrenheit mode en_temp is converted to Celsius before it is stored. Otherwise
        // seek_temp2_edit has to hold integer text, because Integer.valueOf parses it directly.
        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
            if (en_temp != null) {
                tempMode.temp = TcnUtility.getTempFchangeC(en_temp.getText().toString());
            }
            Log.d(TAG, "saveTempInfo: saveTempMode->  temps  :  " + tempMode.temp);
        } else {
            if (seek_temp2_edit != null) {
                tempMode.temp = Integer.valueOf(seek_temp2_edit.getText().toString());
            }
        }

        boolean isWriteSucess = mTempControl.write();
        Log.d(TAG, "saveTempInfo: saveTempMode->" + isWriteSucess);

        // The glass heating record takes its times from view_temp_time2 and its status from
        // sw_glass_heating2.
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
        List<String> values = findValues(view_temp_time2);
        glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(values);
        // A positive power is stored in three places: in the record, in the SprDemist preference,
        // and on the board through reqSetGlassHeatGrade.
        if (mPower > 0) {
            glassHeat.power = mPower;
            TcnShareUseData.getInstance().setOtherData("SprDemist" + mGrounp, mPower);
            TcnBoardIF.getInstance().reqSetGlassHeatGrade(mGrounp, mPower);
        }
        if (sw_glass_heating2 != null) {
            glassHeat.status = sw_glass_heating2.isChecked() ? 1 : 0;
        }

        // mGlassTemp.write() is called inside this log statement, so removing the log would also
        // stop the glass heating record from being saved.
        Log.d(TAG, "saveTempInfo: saveGlassHeat->" + mGlassTemp.write() + " powerValue : " + TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 0));

        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));

        StandWKYTimerV2Control.getInstance().singleCheck();

        uploadTempConfig();
    }

    /**
     * Collects the text of the tv_value view in each row, skipping empty ones. Example: rows
     * holding "A", "" and "B" give ["A", "B"]. Every child of the container must be a duration
     * row, because a child without tv_value would make the cast or call fail.
     */
    private List<String> findValues(LinearLayout container) {
        List<String> values = new ArrayList<String>();

        int childCount = container.getChildCount();

        for (int j = 0; j < childCount; j++) {
            TextView view = (TextView) container.getChildAt(j).findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(view.getText())) {
                values.add(view.getText().toString());
            }
        }
        return values;
    }

    /**
     * In either unit mode the board's text is shown as it is. Empty text keeps the previous value,
     * and the mode label is always refreshed.
     */
    private void setCurTempInfo(String curTemp, String mode) {
        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {
            if (!TextUtils.isEmpty(curTemp)) {
                tv_temp_cur.setText(curTemp);
            }
        } else {
            if (!TextUtils.isEmpty(curTemp)) {
                tv_temp_cur.setText(curTemp);
            }
        }
        tv_temp_mode.setText(getStringSkin(R.string.bstand_temp_info_set_hint6) + mode);
    }


    /**
     * Only one time picker exists at a time. clickDuration cancels the previous one before opening
     * a new one.
     */
    private DateSelectDialog timeDate;

    /**
     * With kzType 0 it saves the full form locally and then on the board. With any other kzType it
     * offers to send only address 103 from sp_cabinet_temp.
     */
    private void saveInfoData() {
        if (kzType == 0) {
            {
                // The glass heating record is written before the form checks below, so it is kept
                // even when one of those checks then rejects the form.
                StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
                List<String> values = findValues(view_temp_time);
                glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(values);
                glassHeat.status = sw_glass_heating.isChecked() ? 1 : 0;

                mGlassTemp.write();
            }

            final StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
            tempMode.mode = sp_work_mode.getSelectedItemPosition();

            // Range checks on the form. Target temperature must be from -30 to 80,
            // wenDuHuiCha_edit from 1 to 10, huaSuangZhouQia_edit from 20 to 999 and
            // huaSuangShiJian_edit from 1 to 60. Example: a target of 85 shows
            // temp_new_mbwd_error2 and stops the save. Each edit must hold integer text.
            if (TextUtils.isEmpty(seek_temp_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_mbwd_error1));
                return;
            } else {
                if (Integer.valueOf(seek_temp_edit.getText().toString()) > 80 ||
                        Integer.valueOf(seek_temp_edit.getText().toString()) < -30) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_mbwd_error2));
                    return;
                }
            }
            if (TextUtils.isEmpty(wenDuHuiCha_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_wdhc_error1));
                return;
            } else {
                if (Integer.valueOf(wenDuHuiCha_edit.getText().toString()) > 10 ||
                        Integer.valueOf(wenDuHuiCha_edit.getText().toString()) < 1) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_wdhc_error2));
                    return;
                }
            }
            if (TextUtils.isEmpty(huaSuangZhouQia_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_hszq_error1));
                return;
            } else {
                if (Integer.valueOf(huaSuangZhouQia_edit.getText().toString()) > 999 ||
                        Integer.valueOf(huaSuangZhouQia_edit.getText().toString()) < 20) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_hszq_error2));
                    return;
                }
            }
            if (TextUtils.isEmpty(huaSuangShiJian_edit.getText().toString())) {
                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_hssj_error1));
                return;
            } else {
                if (Integer.valueOf(huaSuangShiJian_edit.getText().toString()) > 60 ||
                        Integer.valueOf(huaSuangShiJian_edit.getText().toString()) < 1) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.temp_new_hssj_error2));
                    return;
                }
            }

            // In Fahrenheit mode the typed number goes to tempF and its Celsius conversion to
            // temp. In Celsius mode it is the other way round. The value sent to address 41 is
            // temp.
            int displayNum = Integer.valueOf(seek_temp_edit.getText().toString());
            if (enTempType == 1) {
                tempMode.temp = TcnUtility.tempFNumber_TO_tempCNumber(String.valueOf(displayNum)).intValue();
                tempMode.tempF = displayNum;
            } else {
                tempMode.temp = displayNum;
                tempMode.tempF = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(displayNum)).intValue();
            }

            mTempControl.write();
            uploadTempConfig();

            // 驱动板
            addrSetList.clear();
            for (int i = 0; i < setAddr.length; i++) {
                addrSetList.add(setAddr[i]);
            }
            showLoading(getStringSkin(R.string.background_drive_setting), 12);
            // Sends the set requests one by one, waiting 2 s after 103 and 1 s after each later
            // one. The thread reads the views directly, so a change in the form while it runs can
            // reach the board.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveParamToDriver(103,
                                "" + sp_cabinet_temp.getSelectedItemPosition());

                        Thread.sleep(2000);

                        // 语言
                        List<String> tempList = Arrays.asList(TcnConstant.WM_LANGUAGE_TYPE);
                        // Sends the index of the picker text in WM_LANGUAGE_TYPE. If no entry
                        // matches, nothing is sent for 101, and 101 stays in addrSetList.
                        for (int i = 0; i < tempList.size(); i++) {
                            if (tempList.get(i).equals(yz_mode.getText().toString())) {
                                TcnBoardIF.getInstance().reqSetParametersWs(mGrounp, 101,
                                        130,
                                        0, -1, -1, "" + i);
                            }
                        }

                        Thread.sleep(1000);
                        // 化霜周期
                        saveParamToDriver(50, "" + huaSuangZhouQia_edit.getText().toString());

                        Thread.sleep(1000);
                        // 化霜时间
                        saveParamToDriver(51, "" + huaSuangShiJian_edit.getText().toString());
                        Thread.sleep(1000);
                        // 工作模式
                        saveParamToDriver(21, "" + sp_work_mode.getSelectedItemPosition());
                        Thread.sleep(1000);
                        // 目标温度
                        saveParamToDriver(41, String.valueOf(tempMode.temp));
                        Thread.sleep(1000);
                        // 回差设置
                        String hc = wenDuHuiCha_edit.getText().toString();
                        // Non-numeric text sends nothing for 42. In Fahrenheit mode the typed
                        // number is stored under the wenDuHuiCha_edit_TempF key and the scalar
                        // Celsius conversion is sent.
                        if (TcnUtility.isNumeric(hc)) {
                            if (enTempType == 1) {
                                TcnShareUseData.getInstance().setOtherDataInt(wenDuHuiCha_edit_TempF + mGrounp,
                                        Integer.valueOf(hc));
                                hc = String.valueOf(TcnUtility.tempFNumber_TO_tempCNumber_Scalar(hc).intValue());
                            }
                            saveParamToDriver(42, hc);
                        }
                        Thread.sleep(1000);
                        // 除雾
                        saveParamToDriver(107, "" + glassCW);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The status views are updated from the form right away, without waiting for the board
            // to acknowledge.
            if (mb_temp != null) {
                mb_temp.setText(seek_temp_edit.getText().toString());
            }

            String[] str = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
            if (work_model != null) {
                work_model.setText(str[sp_work_mode.getSelectedItemPosition()]);
            }

            if (tmep_hc != null) {
                tmep_hc.setText(wenDuHuiCha_edit.getText().toString());
            }

            if (hszq != null) {
                hszq.setText(huaSuangZhouQia_edit.getText().toString());
            }

            if (hs_time != null) {
                hs_time.setText(huaSuangShiJian_edit.getText().toString());
            }
            // kzType takes the new spinner position, so after a save with a value other than 0,
            // the next save takes the short path.
            String[] strkzMode = new String[]{getStringRes(R.string.bstand_jiaohumoshi), getStringRes(R.string.bstand_tuojimoshi), getStringRes(R.string.bstand_congjimoshi)};
            if (temp_kz_model != null) {
                temp_kz_model.setText(strkzMode[sp_cabinet_temp.getSelectedItemPosition()]);
                kzType = sp_cabinet_temp.getSelectedItemPosition();
            }

            // Setting TempParamType to true makes later 105 replies show preset four, and it stays
            // set until a reset or a confirmed preset clears it.
            TcnShareUseData.getInstance().setOtherData("TempParamType", true);
        } else {
            {
                if (confirmSelectionDialog != null && confirmSelectionDialog.isShowing()) {
                    confirmSelectionDialog.cancel();
                    confirmSelectionDialog = null;
                }
                confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
                confirmSelectionDialog.setData(getStringRes(R.string.bstand_temp_error_hint2));
                confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                    @Override
                    public void onSelectListener() {
                        // Sends only address 103 and queries it again, so the 103 reply updates
                        // kzType. This is the only path on this page that changes 103 while kzType
                        // is not 0.
                        saveParamToDriver(103,
                                "" + sp_cabinet_temp.getSelectedItemPosition());

                        TcnBoardIF.getInstance().reqQueryParametersWs(mGrounp, 103,
                                130,
                                0, -1, -1, "");
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                    }

                    @Override
                    public void onCancleListener() {
                    }
                });
                confirmSelectionDialog.show();
            }
        }
    }

    /**
     * Removes the matching entries from addrSetList. Each save fills it from setAddr, which has no
     * duplicates, so one reply removes one entry.
     */
    private void removeSetAddrList(int addr) {
        for (int i = 0; i < addrSetList.size(); i++) {
            if (addrSetList.get(i) == addr) {
                addrSetList.remove(i);
            }
        }
    }

    /**
     * Every set request from this page goes through the same fixed arguments. Only the address and
     * the value text differ.
     */
    private void saveParamToDriver(int addr, String parma) {

        TcnBoardIF.getInstance().reqSetParametersWs(mGrounp, addr,
                130,
                0, -1, -1, parma);
    }

    /**
     * Gives the selected tab button the highlighted background and white text, and every other
     * button in btnList the plain style.
     */
    private void show(Button btn_show) {
        for (Button item : btnList) {
            if (item == btn_show) {
                item.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                item.setTextColor(getContext().getResources().getColor(R.color.white));
                continue;
            } else {
                item.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                item.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }

    /**
     * Clears the container, then adds one row per value. A null or empty list leaves the container
     * empty, which is why callers add a single "" first.
     */
    private void bindDuration(LinearLayout container, List<String> values) {
        container.removeAllViews();

        if (values == null) {
            return;
        }
        if (values.isEmpty()) {
            return;
        }

        for (String value : values) {
            createDuration(container, value);
        }
        updateDuration(container);
    }

    /**
     * Overwritten by each createDuration call, so after binding they refer to the last row built.
     */
    TextView tv_label, tv_value;

    /**
     * Inflates one row and attaches it to the container. Tapping the value or the add button only
     * works while paramType is 3. The reset icon clears the row's text in any preset. The label
     * set here from the container tag is replaced by updateDuration with a numbered label.
     */
    private View createDuration(final LinearLayout container, String value) {
        final View item = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        container.addView(item);

        tv_label = (TextView) item.findViewById(R.id.tv_label);
        tv_label.setText(String.valueOf(container.getTag()));
        tv_value = (TextView) item.findViewById(R.id.tv_value);

        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }
        tv_value.setText(value);

        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramType != 3) {
                    return;
                }
                clickDuration(container, (TextView) v);
            }
        });

        final ImageView btn = (ImageView) item.findViewById(R.id.btn_add);
        btn.setVisibility(View.VISIBLE);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramType != 3) {
                    return;
                }
                clickAddOrRemove(container, item);
            }
        });


        ImageView delete = (ImageView) item.findViewById(R.id.tvTimeReset);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView value = (TextView) item.findViewById(R.id.tv_value);
                value.setText("");
            }
        });

        return item;
    }

    /**
     * Numbers the rows and sets their icons to match clickAddOrRemove. Example with two rows: both
     * are labelled with their number and get bstand_ic_33_07, then the last one gets
     * bstand_ic_123_03, because its button adds a row. With three rows every row keeps
     * bstand_ic_33_07, since each of their buttons removes its row.
     */
    private void updateDuration(LinearLayout container) {
        ImageView btn = null;
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = container.getChildAt(i);

            btn = (ImageView) item.findViewById(R.id.btn_add);
            btn.setImageResource(R.drawable.bstand_ic_33_07);
            ((TextView) item.findViewById(R.id.tv_label)).setText(String.format("%s %s", getStringSkin(R.string.bstand_temp_info_set_peroid1), String.valueOf(i + 1)));
        }
        // 最后一项显示另一图标，满3项时保持原图标
        if (btn != null) {
            btn.setImageResource(R.drawable.bstand_ic_123_03);
        }

        if (btn != null && count == 3) {
            btn.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Opens the time picker prefilled with the row's text and writes the chosen value back into
     * the row. Nothing is stored until a save reads the rows with findValues.
     */
    private void clickDuration(final LinearLayout container, final TextView value) {
        if (timeDate != null) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), value.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String time) {
                value.setText(time);
                if (timeDate != null) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * Examples: with 2 rows, tapping index 1 adds a row (add is true, remove false). With 3 rows,
     * tapping any index removes that row. With 2 rows, tapping index 0 removes it. Both flags
     * can't be true together: add needs count < 3 and the last row, while remove needs count == 3
     * or a row before the last.
     */
    private void clickAddOrRemove(final LinearLayout container, View item) {
        int count = container.getChildCount();
        int index = container.indexOfChild(item);
        if (index < 0) {
            return;
        }

        boolean add = ((index + 1 == count) && (count < 3)) ? true : false;
        boolean remove = ((index < count - 1) || (count == 3)) ? true : false;

        if (add) {
            createDuration(container, "");
        }
        if (remove) {
            container.removeViewAt(index);
        }
        updateDuration(container);
    }

    /**
     * Null entries are skipped, for views that the layout may not contain.
     */
    public void setViewListEnabled(List<View> list, boolean isEnabled) {
        for (View view : list) {
            if (view != null) {
                view.setEnabled(isEnabled);
            }
        }
    }

    /**
     * This page sets no menu title, and setMenuID below returns 0.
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
     * Runs on the main thread, so each case writes to views directly. The 399 and 389 cases remove
     * their address from addrList and then refresh both the status view and the form control for
     * it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null != cEventInfo) {
            switch (cEventInfo.m_iEventID) {
                // Replaces the hardware version text with the machine type from m_lParam1 and the
                // version from m_lParam4.
                case 1370:  // CMD_INITED
                {
                    TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_INITED  ", cEventInfo.toString());
                    temp_yj_version.setText(getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1 +
                            getStringSkin(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);
                    break;
                }

                // Each acknowledged address leaves addrSetList. An acknowledgement for 105 only
                // shows a toast outside a reset, because after a confirmed preset the re-query
                // reports success instead.
                case 394: {   // 设置参数返回
                    switch (cEventInfo.m_lParam1) {
                        case 101://语言
                            removeSetAddrList(101);
                            break;
                        case 107://除雾
                            removeSetAddrList(107);
                            break;
                        case 103:
                            removeSetAddrList(103);
                            break;
                        case 21://工作模式
                            removeSetAddrList(21);
                            break;
                        case 41://目标温度
                            removeSetAddrList(41);
                            break;
                        case 42://回差
                            removeSetAddrList(42);
                            break;
                        case 50://化霜周期
                            removeSetAddrList(50);
                            break;
                        case 51://化霜时间
                            removeSetAddrList(51);
                            break;
                        case 105:
                            if (!isRestParam) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                            }
                            break;
                        default:
                            break;
                    }

                    // Once every save address has been acknowledged, and no reset is running, the
                    // loading dialog closes and address 107 is queried again so that the defog
                    // view shows the board's value.
                    if (!isRestParam) {
                        if (addrSetList.size() <= 0) {
                            hideLoading();

                            if (kzType == 0) {
                                TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                            }

                            TcnBoardIF.getInstance().reqQueryParametersWs(mGrounp, 107,
                                    130,
                                    0, -1, -1, "");
                        }
                    }

                    break;
                }

                case 399: {   // COMMAND_QUERY_PARAMETERS
                    TcnBoardIF.getInstance().LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                    switch (cEventInfo.m_lParam1) {
                        case 21://工作模式
                        {
                            removeAddrList(21);
                            final String[] str = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);

                            if (work_model != null) {
                                // The reply value is used as an array index, so it must be within
                                // the size of the bstand_temp_mode array.
                                work_model.setText(str[cEventInfo.m_lParam2]);
                            }

                            if (sp_work_mode != null) {
                                sp_work_mode.setSelection(cEventInfo.m_lParam2);
                            }
                            if (temp_model != null) {
                                temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                            }
                            break;
                        }
                        case 107://除雾
                            removeAddrList(107);

                            if (cEventInfo.m_lParam2 == 1) {
                                if (cw != null) {
                                    cw.setText(getStringSkin(R.string.open));
                                }
                            } else {
                                if (cw != null) {
                                    cw.setText(getStringSkin(R.string.close));
                                }
                            }
                            glassCW = cEventInfo.m_lParam2;

                            // setChecked runs the switch listener when the state changes, and the
                            // listener sets glassCW and the row visibility in the same way.
                            if (sw_glass_heating != null) {
                                if (cEventInfo.m_lParam2 == 1) {
                                    view_temp_time.setVisibility(View.VISIBLE);
                                    sw_glass_heating.setChecked(true);
                                } else {
                                    view_temp_time.setVisibility(View.GONE);
                                    sw_glass_heating.setChecked(false);
                                }
                            }
                            break;

                        case 129://风扇
                            removeAddrList(129);
                            if (fs != null) {
                                if (cEventInfo.m_lParam2 == 0) {
                                    fs.setText(getStringSkin(R.string.close));
                                } else {
                                    fs.setText(getStringSkin(R.string.open));
                                }
                            }
                            break;

                        // In Fahrenheit mode the reply is shown through getShowTempF of the stored
                        // record. Otherwise the raw value is shown. Both the status view and the
                        // form edit get it.
                        case 41: { //目标温度
                            removeAddrList(41);
                            StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
                            String temp;
                            if (enTempType == 1) {
                                temp = "" + tempMode.getShowTempF(cEventInfo.m_lParam2);
                            } else {
                                temp = "" + cEventInfo.m_lParam2;
                            }
                            if (mb_temp != null) {
                                mb_temp.setText(temp);
                            }
                            if (seek_temp_edit != null) {
                                seek_temp_edit.setText(temp);
                            }
                            break;
                        }
                        // Example in Fahrenheit mode: a stored typed value of 9 and a converted
                        // reply of 8 differ by 1, which is less than 5, so 9 is shown. With no
                        // stored value (0) and a converted reply of 9, the difference is 9, so the
                        // converted 9 is shown.
                        case 42: { //温度回差
                            removeAddrList(42);
                            if (enTempType == 1) {
                                int hcF = TcnShareUseData.getInstance().getOtherDataInt(wenDuHuiCha_edit_TempF + mGrounp, 0);
                                int hcAutoToF = TcnUtility.tempCNumber_TO_tempFNumber_Scalar(String.valueOf(cEventInfo.m_lParam2)).intValue();
                                if (Math.abs(hcF - hcAutoToF) < 5) {
                                    if (tmep_hc != null) {
                                        tmep_hc.setText(String.valueOf(hcF));
                                    }

                                    if (wenDuHuiCha_edit != null) {
                                        wenDuHuiCha_edit.setText(String.valueOf(hcF));
                                    }
                                } else {
                                    if (tmep_hc != null) {
                                        tmep_hc.setText(String.valueOf(hcAutoToF));
                                    }

                                    if (wenDuHuiCha_edit != null) {
                                        wenDuHuiCha_edit.setText(String.valueOf(hcAutoToF));
                                    }
                                }
                            } else {
                                if (tmep_hc != null) {
                                    tmep_hc.setText("" + cEventInfo.m_lParam2);
                                }

                                if (wenDuHuiCha_edit != null) {
                                    wenDuHuiCha_edit.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                            break;
                        }
                        case 45: {//蒸发器温度
                            removeAddrList(45);
                            if (zfq_temp != null) {
                                if (enTempType == 1) {
                                    zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    zfq_temp.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                            break;
                        }
                        case 46://机外温度
                        {
                            removeAddrList(46);
                            if (jw_temp != null) {
                                if (enTempType == 1) {
                                    jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    jw_temp.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                            break;
                        }

                        // Any reply for address 50 also sets the hs status to open.
                        case 50://化霜周期
                        {
                            removeAddrList(50);
                            if (hs != null) {
                                hs.setText(getStringSkin(R.string.open));
                            }
                            if (hszq != null) {
                                hszq.setText("" + cEventInfo.m_lParam2);
                            }

                            if (huaSuangZhouQia_edit != null) {
                                huaSuangZhouQia_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        }

                        case 51://化霜时间
                        {
                            removeAddrList(51);
                            if (hs_time != null) {
                                hs_time.setText("" + cEventInfo.m_lParam2);
                            }

                            if (huaSuangShiJian_edit != null) {
                                huaSuangShiJian_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        }
                        case 44:  //箱体温度
                        {
                            removeAddrList(44);
                            if (tvXtWd != null) {
                                if (enTempType == 1) {
                                    tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    tvXtWd.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                            break;
                        }
                        case 101://语言
                        {
                            removeAddrList(101);
                            if (yz_mode != null) {
                                // The reply is an index into WM_LANGUAGE_TYPE. The save thread
                                // sends the same index back.
                                yz_mode.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                            }

                            if (yz_model != null) {
                                yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                            }
                            break;
                        }
                        // 102 is queried only so that its reply counts toward clearing addrList.
                        case 102:
                            removeAddrList(102);
                            break;
                        case 103:
                        {
                            // kzType takes the reply value here, which decides whether later
                            // preset changes are allowed and which saveInfoData path runs.
                            final String[] strkzMode = new String[]{getStringRes(R.string.bstand_jiaohumoshi), getStringRes(R.string.bstand_tuojimoshi), getStringRes(R.string.bstand_congjimoshi)};
                            removeAddrList(103);
                            kzType = cEventInfo.m_lParam2;
                            if (temp_kz_model != null) {
                                temp_kz_model.setText(strkzMode[cEventInfo.m_lParam2]);
                            }
                            if (sp_cabinet_temp != null) {
                                sp_cabinet_temp.setSelection(cEventInfo.m_lParam2);
                            }
                            break;
                        }
                        case 104://机型
                        {
                            // The reply selects the model label. temp_ysj_jg shows 2 for the value
                            // 1 and 5 for any other value.
                            final String[] strt = new String[]{getStringRes(R.string.bstand_standard_model), getStringRes(R.string.bstand_freezer), getStringRes(R.string.bstand_double_evaporator)};
                            removeAddrList(104);
                            if (temp_type != null) {
                                temp_type.setText(strt[cEventInfo.m_lParam2]);
                            }
                            if (jx_group_text != null) {
                                jx_group_text.setText(strt[cEventInfo.m_lParam2]);
                            }

                            if (temp_ysj_jg != null) {
                                if (cEventInfo.GetlParam2() == 1) {
                                    temp_ysj_jg.setText(String.valueOf(2));
                                } else {
                                    temp_ysj_jg.setText(String.valueOf(5));
                                }
                            }

                            jxType = cEventInfo.m_lParam2;
                            break;
                        }

                        case 105:
                            removeAddrList(105);
                            // While TempParamType is true, meaning a full save has set it and no
                            // reset or confirmed preset has cleared it, the page shows preset four
                            // and unlocks the form whatever the board reports.
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("TempParamType", false)) {
                                multiRowsRadioGroup.check(R.id.radioModelFour);
                                setViewListEnabled(viewList, true);
                                paramType = 3;
                                break;
                            }
                            if (cEventInfo.m_lParam2 == 0) {
                                multiRowsRadioGroup.check(R.id.radioModelOne);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 1) {
                                multiRowsRadioGroup.check(R.id.radioModelTwo);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 2) {
                                multiRowsRadioGroup.check(R.id.radioModelThree);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 3) {
                                multiRowsRadioGroup.check(R.id.radioModelFour);
                                setViewListEnabled(viewList, true);
                            }
                            // paramType takes the raw reply value, even one outside 0 to 3, which
                            // leaves the radio group unchanged.
                            paramType = cEventInfo.m_lParam2;
                            break;
                        default:
                            break;
                    }

                    // After the last pending reply, the loading dialog closes. isUpdateParam,
                    // which only a confirmed preset sets, adds the success toast. isRestParam is
                    // cleared only here, so the radio listener locks the form until the whole
                    // re-query has been answered.
                    if (addrList.size() <= 0) {
                        hideLoading();
                        if (isUpdateParam) {
                            isUpdateParam = false;
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        }

                        if (isRestParam) {
                            isRestParam = false;
                        }
                    }
                    break;
                }

                // Handled like 399, with three differences: no LoggerError call, 42 shows the raw
                // value with no Fahrenheit handling, and 44 and 46 show "--" for the values 1000
                // and -1000.
                case 389: {
                    switch (cEventInfo.m_lParam1) {
                        case 21://工作模式
                        {
                            removeAddrList(21);
                            final String[] str = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);

                            if (work_model != null) {
                                work_model.setText(str[cEventInfo.m_lParam2]);
                            }

                            if (sp_work_mode != null) {
                                sp_work_mode.setSelection(cEventInfo.m_lParam2);
                            }
                            if (temp_model != null) {
                                temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                            }
                            break;
                        }
                        case 107://除雾
                            removeAddrList(107);

                            if (cEventInfo.m_lParam2 == 1) {
                                if (cw != null) {
                                    cw.setText(getStringSkin(R.string.open));
                                }
                            } else {
                                if (cw != null) {
                                    cw.setText(getStringSkin(R.string.close));
                                }
                            }
                            // The 389 reply, as the 399 one, copies the board's defog value
                            // straight into glassCW, whether or not setChecked flips the switch.
                            glassCW = cEventInfo.m_lParam2;

                            if (sw_glass_heating != null) {
                                if (cEventInfo.m_lParam2 == 1) {
                                    sw_glass_heating.setChecked(true);
                                    view_temp_time.setVisibility(View.VISIBLE);
                                } else {
                                    sw_glass_heating.setChecked(false);
                                    view_temp_time.setVisibility(View.GONE);
                                }
                            }
                            break;

                        case 129://风扇
                            removeAddrList(129);
                            if (fs != null) {
                                if (cEventInfo.m_lParam2 == 0) {
                                    fs.setText(getStringSkin(R.string.close));
                                } else {
                                    fs.setText(getStringSkin(R.string.open));
                                }
                            }
                            break;

                        case 41: { //目标温度
                            removeAddrList(41);
                            StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
                            String temp;
                            if (enTempType == 1) {
                                temp = "" + tempMode.getShowTempF(cEventInfo.m_lParam2);
                            } else {
                                temp = "" + cEventInfo.m_lParam2;
                            }
                            if (mb_temp != null) {
                                mb_temp.setText(temp);
                            }
                            if (seek_temp_edit != null) {
                                seek_temp_edit.setText(temp);
                            }
                            break;
                        }
                        // Unlike the 399 case, the raw value is shown even in Fahrenheit mode, and
                        // the stored typed value is not used.
                        case 42: { //温度回差
                            removeAddrList(42);
                            if (tmep_hc != null) {
                                tmep_hc.setText("" + cEventInfo.m_lParam2);
                            }

                            if (wenDuHuiCha_edit != null) {
                                wenDuHuiCha_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        }
                        case 45: {//蒸发器温度
                            removeAddrList(45);
                            if (zfq_temp != null) {
                                if (enTempType == 1) {
                                    zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    zfq_temp.setText("" + cEventInfo.m_lParam2);
                                }
                            }
                            break;
                        }
                        case 46://机外温度
                        {
                            removeAddrList(46);
                            if (jw_temp != null) {
                                if (cEventInfo.m_lParam2 == 1000 || cEventInfo.m_lParam2 == -1000) {  // 无有效温度时显示--
                                    jw_temp.setText("--");
                                } else {
                                    if (enTempType == 1) {
                                        jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                    } else {
                                        jw_temp.setText("" + cEventInfo.m_lParam2);
                                    }
                                }
                            }
                            break;
                        }

                        case 50://化霜周期
                        {
                            removeAddrList(50);
                            if (hs != null) {
                                hs.setText(getStringSkin(R.string.open));
                            }
                            if (hszq != null) {
                                hszq.setText("" + cEventInfo.m_lParam2);
                            }

                            if (huaSuangZhouQia_edit != null) {
                                huaSuangZhouQia_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        }

                        case 51://化霜时间
                        {
                            removeAddrList(51);
                            if (hs_time != null) {
                                hs_time.setText("" + cEventInfo.m_lParam2);
                            }

                            if (huaSuangShiJian_edit != null) {
                                huaSuangShiJian_edit.setText("" + cEventInfo.m_lParam2);
                            }
                            break;
                        }
                        case 44:  //箱体温度
                        {
                            removeAddrList(44);
                            if (tvXtWd != null) {
                                if (cEventInfo.m_lParam2 == 1000 || cEventInfo.m_lParam2 == -1000) {  // 无有效温度时显示--
                                    tvXtWd.setText("--");

                                } else {
                                    if (enTempType == 1) {
                                        tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                    } else {
                                        tvXtWd.setText("" + cEventInfo.m_lParam2);
                                    }
                                }

                            }
                            break;
                        }
                        case 101://语言
                        {
                            removeAddrList(101);
                            if (yz_mode != null) {
                                yz_mode.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                            }

                            if (yz_model != null) {
                                yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                            }
                            break;
                        }
                        case 102:
                            removeAddrList(102);
                            break;
                        case 103:
                        {
                            final String[] strkzMode = new String[]{getStringRes(R.string.bstand_jiaohumoshi), getStringRes(R.string.bstand_tuojimoshi), getStringRes(R.string.bstand_congjimoshi)};
                            removeAddrList(103);
                            kzType = cEventInfo.m_lParam2;
                            if (temp_kz_model != null) {
                                temp_kz_model.setText(strkzMode[cEventInfo.m_lParam2]);
                            }
                            if (sp_cabinet_temp != null) {
                                sp_cabinet_temp.setSelection(cEventInfo.m_lParam2);
                            }
                            break;
                        }
                        case 104://机型
                        {
                            final String[] strt = new String[]{getStringRes(R.string.bstand_standard_model), getStringRes(R.string.bstand_freezer), getStringRes(R.string.bstand_double_evaporator)};
                            removeAddrList(104);
                            if (temp_type != null) {
                                temp_type.setText(strt[cEventInfo.m_lParam2]);
                            }
                            if (jx_group_text != null) {
                                jx_group_text.setText(strt[cEventInfo.m_lParam2]);
                            }

                            if (temp_ysj_jg != null) {
                                if (cEventInfo.GetlParam2() == 1) {
                                    temp_ysj_jg.setText(String.valueOf(2));
                                } else {
                                    temp_ysj_jg.setText(String.valueOf(5));
                                }
                            }

                            jxType = cEventInfo.m_lParam2;
                            break;
                        }

                        case 105:
                            removeAddrList(105);
                            // Same override as in the 399 handler, which also removes 105 from the
                            // pending list before the early break.
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("TempParamType", false)) {
                                multiRowsRadioGroup.check(R.id.radioModelFour);
                                setViewListEnabled(viewList, true);
                                paramType = 3;
                                break;
                            }
                            if (cEventInfo.m_lParam2 == 0) {
                                multiRowsRadioGroup.check(R.id.radioModelOne);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 1) {
                                multiRowsRadioGroup.check(R.id.radioModelTwo);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 2) {
                                multiRowsRadioGroup.check(R.id.radioModelThree);
                                setViewListEnabled(viewList, false);
                            } else if (cEventInfo.m_lParam2 == 3) {
                                multiRowsRadioGroup.check(R.id.radioModelFour);
                                setViewListEnabled(viewList, true);
                            }
                            paramType = cEventInfo.m_lParam2;
                            break;
                        default:
                            break;
                    }

                    if (addrList.size() <= 0) {
                        hideLoading();
                        if (isUpdateParam) {
                            isUpdateParam = false;
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        }

                        if (isRestParam) {
                            isRestParam = false;
                        }
                    }
                    break;
                }

                // m_lParam1 0 shows a loading dialog, 1 hides it, and -10 hides it and shows the
                // background_drive_check_seriport toast. Other values are ignored.
                case 382:
                    if (cEventInfo.m_lParam1 == 0) {
                        showLoading(getStringSkin(R.string.background_lift_action), 90);
                    } else if (1 == cEventInfo.m_lParam1) {
                        hideLoading();
                    } else if (-10 == cEventInfo.m_lParam1) {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                    break;
                default:
                    break;
            }
        } else {
            // A null event is only logged.
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
        }
    }

    /**
     * Removes the matching entries from addrList. Each round fills it from the 15 distinct values
     * in addr, so a reply removes one entry.
     */
    private void removeAddrList(int addr) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }


    // 上传温控配置
    private void uploadTempConfig() {
        // Only when isYSNNSocket is true does it ask the server link to send the
        // SV_UPLOAD_CAPABILITY_CONFIG message. Otherwise it does nothing.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
        }
    }
}
