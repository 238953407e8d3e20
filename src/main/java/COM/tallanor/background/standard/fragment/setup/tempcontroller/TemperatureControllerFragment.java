/*
 * Builds a two-tab settings page for the temperature settings of one cabinet group, mGrounp, using
 * TcnBoardIF for the device and the StandWKYTimerV2Control stores for a local copy. On view
 * creation it fills spinners and time-range rows from the local stores. A background thread then
 * queries a fixed address list one second apart, and the replies arrive as EventBus VendEventInfo
 * events. Each reply fills status and edit fields and ticks its address off a pending list, and
 * the loading overlay closes when that list is empty. Saving writes the local stores and then
 * sends each edited value to its own address, ticking set results off a second pending list. A
 * radio group picks either a preset mode, written to address 105 after confirmation, or a custom
 * mode, and only custom mode unlocks the edit fields and time rows.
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
 * Extends V2BaseLazyFragment, whose lazy hooks (onCreateViewLazy, onResumeLazy, onPauseLazy,
 * onDestroyViewLazy) carry the view work here. The class is also the click listener for its own
 * buttons, so every button shares the one onClick dispatch below.
 */
public class TemperatureControllerFragment extends V2BaseLazyFragment implements View.OnClickListener {


    private static final String TAG = "TemperatureControllerFragment";
    public static final String wenDuHuiCha_edit_TempF = "wenDuHuiCha_edit_TempF";
    /**
     * When this is 1, the page shows temperatures in Fahrenheit and converts typed figures before
     * sending them; any other value means Celsius. It is read once from "ENTempType" in
     * onCreateViewLazy. saveTempInfo and setCurTempInfo read the stored flag again instead of
     * using this field.
     */
    int enTempType = 0;
    private TextView temp_title_text8, glass_title_text3;
    private LinearLayout yz_model_layout;
    private TextView tvXtWd_type, mb_temp_type, jw_temp_type, zfq_temp_type, tmep_hc_type, hszq_type, hs_time_type, temp_ysj_jg_type, seek_temp_type, wenDuHuiCha_type, kz_model_group_text, bstand_over_debug_hint9;
    private TextView temp_query_title10, temp_query_title11, temp_query_title12, temp_query_title13, temp_query_title14, temp_query_title15, temp_query_title16, temp_query_title17;
    private LinearLayout zhuban_kz;
    private Spinner sp_cabinet_temp;
    private Spinner sp_work_mode;
    private RadioButton rbBiaoZhun,  rbModelType1, rbModelType2;
    private RadioButton radioModelOne,  rbLengDongJi,
            radioModelTwo, radioModelThree, rbShuangZhengFaJi, radioModelFour;
    private TextView temp_title_text, temp_title_text1, temp_title_text2, temp_title_text3, temp_title_text4, temp_title_text5, temp_title_text6, temp_title_text7;
    private Spinner sp_mode;
    private EditText en_temp;
    private EditText ed_temp_glass_power;
    private LinearLayout cn_temp_layout2, glass_layout;
    private TempSeekbar seek_glass;
    private ImageView ib_glass_less, ib_glass_add;
    private Switch sw_glass_heating;
    private Switch sw_glass_heating2;
    private EditText seek_temp_edit;
    private EditText seek_temp2_edit;
    private Button one_set_btn, two_set_btn;
    private Button btn_temp_query, btn_temp_save;
    private Button btn_cpr_save; // 压缩机配置保存
    private List<View> viewList = new ArrayList<>();
    private List<Button> btnList = new ArrayList<>();

    private TextView temp_model;
    private TextView tvXtWd;
    private TextView mb_temp;
    private TextView jw_temp;
    private TextView zfq_temp;
    private TextView work_model;
    private TextView fs;
    private TextView cw;
    private TextView hs, hs_time;
    private TextView hszq;
    private TextView tmep_hc;
    private TextView temp_ysj_jg;
    private TextView temp_kz_model;
    private TextView temp_type, temp_yj_version, temp_rj_version;
    private TextView temp_set_title1, temp_set_title2, temp_set_title3, temp_set_title4, temp_set_title5, temp_set_title6, temp_set_title7, temp_set_title8, temp_set_title9, temp_set_title10, temp_set_title11, temp_set_title12;
    private TextView temp_query_title1, temp_query_title2, temp_query_title3, temp_query_title4, temp_query_title_zfq, temp_query_title5, temp_query_title6, temp_query_title7, temp_query_title8, temp_query_title9;
    private EditText wenDuHuiCha_edit, huaSuangZhouQia_edit, huaSuangShiJian_edit;
    /**
     * Cabinet group passed to every TcnBoardIF request. It is also appended to per-group storage
     * keys such as "SprDemist" and "wenDuHuiCha_edit_TempF".
     */
    private int mGrounp = -1;
    /**
     * Addresses that getParamAll queries, in this order, one second apart. Load, preset
     * confirmation and reset each copy the same 15 values into addrList before starting the query
     * thread.
     */
    private Integer[] addr = {102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129};
    /**
     * Addresses still waiting for a 399 or 389 reply. onMessageEvent removes each answered
     * address, and the loading overlay is hidden only when this list is empty. The 16 s help check
     * also uses the count left here.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    // Holds the 16 s help check, so that leaving the page drops it with the view.
    private final Handler helpHandler = new Handler(Looper.getMainLooper());
    /**
     * Addresses from setAddr still waiting for a 394 set result after saveInfoData. When it
     * empties and no reset is running, the overlay is hidden and address 107 is queried again.
     */
    private CopyOnWriteArrayList<Integer> addrSetList = new CopyOnWriteArrayList<>();

    private RadioGroup kz_model_group, jx_group;
    /**
     * Machine-type index: 0, 1 or 2 from the jx_group radios, or the value of the last address-104
     * reply.
     */
    private int jxType = 0;
    /**
     * Current mode index, 0 to 3, from the last confirmation or 105 reply. Only 3, the custom
     * mode, lets the time-range rows respond to clicks, on both tabs.
     */
    private int paramType = 0;
    /**
     * Cabinet-mode index from the last 103 reply or save. Any value but 0 blocks mode changes on
     * the parameter tab and turns saveInfoData into a single write of address 103.
     */
    private int kzType = 0;
    private LinearLayout kz_model_layout, wkySwitchLayout;
    private LinearLayout statusQueryLayout, parameterSettingLayout, resetDefault;
    private TextView jx_group_text;

    private MultiRowsRadioGroup multiRowsRadioGroup;
    /**
     * True while the parameter tab is showing. Only then does a mode radio change check kzType and
     * ask for confirmation.
     */
    private boolean isShowParam = false;
    /**
     * Set by a cancelled confirmation just before it re-checks the previous radio. The listener
     * call that this check triggers then skips the dialog once and clears the flag.
     */
    private boolean isCancelUpdate = false;
    private TextView temp_title_yz_titel, yz_mode, yz_model, ysj_edit;
    private Context mContext;
    private TextView resetDefault_text, save;
    private LinearLayout settingLayout, view_sw, view_cpr_time, glass_power_layout,view_temp_time2;
    private ImageView btnWenDuHuiCha, btnHuaSuangZhouQi, btnHuaSuangShiJian;

    /**
     * Local per-group stores. read() loads them, query(group) returns the group's entry, and the
     * save paths change that entry's fields before calling write().
     */
    private final StandWKYTimerV2Control.GlassHeatControl mGlassTemp = new StandWKYTimerV2Control.GlassHeatControl();
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    /**
     * Only one time picker is kept open: clickDuration cancels the previous one before building
     * another.
     */
    private DateSelectDialog timeDate = null;
    /**
     * Addresses that saveInfoData writes, loaded into addrSetList. Each needs a case in the 394
     * handler that removes it, or addrSetList never empties.
     */
    private Integer[] setAddr = {103, 101, 21, 41, 42, 50, 51, 107};
    /**
     * Shared by the mode confirmation and the cabinet-mode save confirmation. Whichever one is
     * showing is cancelled before a new one is built.
     */
    private ConfirmSelectionDialog confirmSelectionDialog = null;
    /**
     * -1 until the switch is toggled or a 389 or 399 reply for 107 arrives. The value is sent to address
     * 107 as it stands.
     */
    private int glassCW = -1;
    /**
     * Set while a reset or confirmed preset re-query runs. During that time the mode radio
     * listener only hides buttons and locks fields, and 394 results skip the set-list handling. It
     * is cleared once addrList empties.
     */
    private boolean isRestParam = false;
    /**
     * Set by a confirmed preset, so that one success toast appears when the whole re-query
     * finishes rather than on each reply.
     */
    private boolean isUpdateParam = false;


    public TemperatureControllerFragment() {
    }

    /**
     * mContext and mGrounp are set here. The no-argument constructor leaves them null and -1; a
     * page that the system restores takes the context at attach and the group from its saved state.
     */
    public TemperatureControllerFragment(Context context, int grounp) {
        mContext = context;
        mGrounp = grounp;
    }

    /**
     * Keeps a context given to the constructor and falls back to the attach context. Either way
     * mContext is set before onCreateViewLazy reads package info through it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * The load time is set before the base onCreate runs. The group is read back under the same
     * "grounp" key that onSaveInstanceState writes, keeping the current value when the key is
     * absent.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setLoad_time(500);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("grounp", mGrounp);
    }

    /**
     * Sends one query per address in addr from a new thread and does nothing with the results
     * itself. Replies are matched in onMessageEvent against addrList, which callers fill before
     * calling. With 15 addresses and a 1000 ms wait after each, one run takes about 15 s.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters485(mGrounp, addr[i], null);
                    try {
                        // The one-second wait spaces the requests apart. An interrupt only cuts
                        // that wait short, and the loop carries on with the next address.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }
        }).start();
    }

    /**
     * Order matters here. init binds the views before the spinners get their adapters and before
     * initView runs, and the unit symbols are written only after both. Then come the overlay, the
     * pending list, the query thread, the version text, the help check and finally the skin texts.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_v2_temperature_controller);
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);
        init();
        bindTempMode(sp_cabinet_temp, "");
        bindWorkMode(sp_work_mode, "");
        initView();
        // Every unit label gets the same symbol. The status and edit fields filled by later
        // replies are converted to match when the flag is 1.
        if (enTempType == 1) {
            tvXtWd_type.setText("℉");
            mb_temp_type.setText("℉");
            jw_temp_type.setText("℉");
            zfq_temp_type.setText("℉");
            tmep_hc_type.setText("℉");
            seek_temp_type.setText("℉");
            wenDuHuiCha_type.setText("℉");
        } else {
            tvXtWd_type.setText("℃");
            mb_temp_type.setText("℃");
            jw_temp_type.setText("℃");
            zfq_temp_type.setText("℃");
            tmep_hc_type.setText("℃");
            seek_temp_type.setText("℃");
            wenDuHuiCha_type.setText("℃");
        }
        // The overlay goes up before the query thread starts. onMessageEvent takes it down when
        // the last pending address is answered.
        showLoading(getStringSkin(R.string.bstand_over_debug_hint70), 16);
        // The pending list is filled before getParamAll starts, so every reply finds its address
        // here to remove.
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();
        // The app's own version name goes into temp_rj_version. The board side is shown separately
        // in temp_yj_version.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        if(temp_rj_version!= null){
            temp_rj_version.setText(packageInfo.versionName);
        }

        // After 16000 ms the check counts the addresses still waiting. For example, with 9 of 15
        // answered, 6 remain and the help dialog opens; with 10 answered, 5 remain and nothing is
        // shown.
        helpHandler.postDelayed(new Runnable() {
            public void run() {
                // isAdded keeps the dialog from opening once the fragment has left its activity,
                // even if the posted check was not removed.
                if (addrList.size() > 5 && isAdded()) {
                    new HelpDialog(getContext())
                            .setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_temp_model_help_hint))
                            .show();
                }
            }
        }, 16000);
        // Runs last, because it sets text on views that both init and initView look up, including
        // tv_temp_cur and tv_temp_mode.
        setViewSkin();
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The guard matters because EventBus throws when the same subscriber registers twice,
        // which can happen when resume follows resume without a pause in the base class hooks.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // Replies that arrive while the page is paused are not received, so their addresses stay
        // in addrList until a later query answers them.
        EventBus.getDefault().unregister(this);
    }

    /**
     * The pending help check is dropped before the view goes, so it cannot fire against a view
     * that no longer exists.
     */
    @Override
    protected void onDestroyViewLazy() {
        helpHandler.removeCallbacksAndMessages(null);
        super.onDestroyViewLazy();
    }

    /**
     * Every label and button text comes from getStringSkin, so the whole page follows the active
     * skin. kz_model_group_text is set twice with the same value.
     */
    private void setViewSkin() {
        temp_query_title1.setText(this.getStringSkin(R.string.bstand_temp_model));//本控温度控制
        one_set_btn.setText(this.getStringSkin(R.string.background_coffee_query_state));
        two_set_btn.setText(this.getStringSkin(R.string.background_icec_parameter_set));
        temp_query_title17.setText(getStringSkin(R.string.language_settings));
        temp_query_title2.setText(this.getStringSkin(R.string.bstand_xiangtiwendu));//箱体温度
        temp_query_title3.setText(this.getStringSkin(R.string.bstand_over_debug_hint111_temp));
        temp_query_title4.setText(this.getStringSkin(R.string.bstand_jiwaiwendu));//机外温度
        temp_query_title_zfq.setText(this.getStringSkin(R.string.bstand_zhengfaqi_wendu));//蒸发器温度
        temp_query_title5.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint3));//目标温度
        temp_query_title6.setText(this.getStringSkin(R.string.bstand_fan));//风叶
        temp_query_title7.setText(this.getStringSkin(R.string.bstand_defogging));//除雾
        temp_query_title8.setText(this.getStringSkin(R.string.bstand_defrost));//化霜
        temp_query_title9.setText(this.getStringSkin(R.string.bstand_defrost_cycle));//化霜周期
        temp_query_title10.setText(this.getStringSkin(R.string.bstand_over_debug_hint110_temp));//压缩机时间
        temp_query_title11.setText(this.getStringSkin(R.string.bstand_wenduhuicha));//温度回差
        temp_query_title12.setText(this.getStringSkin(R.string.bstand_ysjbaohushijianjiange));//压缩机保护时间间隔
        temp_query_title13.setText(this.getStringSkin(R.string.bstand_wky_mode));//模式
        temp_query_title14.setText(this.getStringSkin(R.string.bstand_wky_type));//机型
        temp_query_title15.setText(this.getStringSkin(R.string.bstand_hardware_version));//主板硬件版本
        temp_query_title16.setText(this.getStringSkin(R.string.bstand_software_version));//主板软件版本
        temp_set_title2.setText(this.getStringSkin(R.string.bstand_temp_model));
        kz_model_group_text.setText(this.getStringSkin(R.string.bstand_temp_model_type2));
        kz_model_group_text.setText(this.getStringSkin(R.string.bstand_temp_model_type2));
        rbModelType1.setText(this.getStringSkin(R.string.bstand_temp_model_type1));
        rbModelType2.setText(this.getStringSkin(R.string.bstand_temp_model_type2));
        temp_title_yz_titel.setText(getStringSkin(R.string.language_settings));
        temp_title_text.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint1));//当前温度
        temp_title_text2.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint3));//目标温度

        temp_title_text3.setText(this.getStringSkin(R.string.lift_temp_num));//温度挡位
        temp_title_text8.setText(this.getStringSkin(R.string.lift_temp_num));//温度挡位
        temp_title_text7.setText(this.getStringSkin(R.string.glass_heating));//玻璃加热
        temp_title_text4.setText(this.getStringSkin(R.string.background_debug_bolijiare));//玻璃加热功率
        glass_title_text3.setText(this.getStringSkin(R.string.background_debug_bolijiare));//玻璃加热功率
        tv_temp_cur.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint5));//当前温度
        tv_temp_mode.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint6));
        btn_temp_query.setText(this.getStringSkin(R.string.background_drive_query));
        btn_temp_save.setText(this.getStringSkin(R.string.background_skin_setting));
        temp_title_text6.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint7));//回差温度
        btn_cpr_save.setText(this.getStringSkin(R.string.background_skin_setting));//保存

        temp_set_title1.setText(this.getStringSkin(R.string.bstand_set_warning));//警告
        temp_set_title3.setText(this.getStringSkin(R.string.bstand_temp_info_set_hint3));//目标温度
        jx_group_text.setText(this.getStringSkin(R.string.bstand_standard_model));
        rbBiaoZhun.setText(this.getStringSkin(R.string.bstand_standard_model));//标准机
        rbLengDongJi.setText(this.getStringSkin(R.string.bstand_freezer));//冷冻机
        rbShuangZhengFaJi.setText(this.getStringSkin(R.string.bstand_double_evaporator));//双蒸发机
        temp_set_title4.setText(this.getStringSkin(R.string.bstand_wky_mode));//模式
        temp_set_title5.setText(this.getStringSkin(R.string.bstand_operating_mode));//运行模式
        radioModelOne.setText(this.getStringSkin(R.string.bstand_model_one));//模式一
        radioModelTwo.setText(this.getStringSkin(R.string.bstand_model_two));//模式二
        radioModelThree.setText(this.getStringSkin(R.string.bstand_model_three));//模式三
        radioModelFour.setText(this.getStringSkin(R.string.bstand_customize));//定制
        temp_set_title6.setText(this.getStringSkin(R.string.bstand_model_mode));//模式
        temp_set_title7.setText(this.getStringSkin(R.string.lift_temp_num));//温度挡位
        temp_set_title8.setText(this.getStringSkin(R.string.bstand_wenduhuicha));//温度回差
        temp_set_title9.setText(this.getStringSkin(R.string.bstand_defrost_cycle));//化霜周期
        temp_set_title10.setText(this.getStringSkin(R.string.bstand_over_debug_hint110_temp));//压缩机时间
        temp_set_title11.setText(this.getStringSkin(R.string.bstand_defogging));//除雾
        temp_set_title12.setText(this.getStringSkin(R.string.bstand_ysjbaohushijianjiange));//压缩机保护时间
        bstand_over_debug_hint9.setText(this.getStringSkin(R.string.bstand_over_debug_hint9));
        resetDefault_text.setText(this.getStringSkin(R.string.background_reset_config));
        save.setText(this.getStringSkin(R.string.ui_base_menu_save));
    }

    /**
     * Looks up the views of both tabs, wires their listeners and builds viewList. Each listener
     * attached here reads fields such as isShowParam, kzType and isRestParam at click time rather
     * than at set-up time.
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
        one_set_btn = ((Button) findViewById(R.id.one_set_btn));
        two_set_btn = ((Button) findViewById(R.id.two_set_btn));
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
        // Starts with the text stored under "WKY485". A 1370 event later replaces it with machine
        // type and version figures.
        if (temp_yj_version != null) {
            temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485", ""));
        }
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
        // Loads the glass-heat store and builds the view_temp_time rows for this group. The tag
        // set just before becomes each new row's first label.
        mGlassTemp.read();
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
        view_temp_time.setTag(getStringSkin(R.string.bstand_temp_info_set_hint8));
        List<String> ranges = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        // An empty range list gets one blank entry, so one row always shows. findValues drops that
        // blank again on save.
        if (ranges.isEmpty()) {
            ranges.add("");
        }
        bindDuration(view_temp_time, ranges);
        sw_glass_heating = (Switch) findViewById(R.id.sw_glass_heating);
        // The switch state goes into glassCW as 1 or 0, which saveInfoData sends to address 107.
        // It also shows or hides the time rows.
        sw_glass_heating.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
        // Both parameter sections start hidden. Clicking two_set_btn later decides which one to
        // show.
        zhuban_kz.setVisibility(View.GONE);
        parameterSettingLayout.setVisibility(View.GONE);
        // The initial radio comes from the stored driver type. It is checked before the listener
        // below is attached, so this does not write the flag back or call bindTempMode2.
        if (TcnShareUseData.getInstance().isDriverType()) {
            rbModelType1.setChecked(true);
        } else {
            rbModelType2.setChecked(true);
        }
        // rbModelType1 shows zhuban_kz and reloads the stored temperature mode; rbModelType2 shows
        // the language row and parameter section instead. The choice is stored through
        // setDriverType, and the two_set_btn branch of onClick reads it back.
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
        // Only records jxType. The machine type is not written to any address from this page.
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
        // Mode radio listener: preset radios lock viewList and hide reset and save, while the
        // custom radio unlocks them. On the parameter tab, each change also asks for confirmation
        // before anything is written.
        multiRowsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A reset or preset re-query makes the 105 reply re-check a radio. This early
                // return keeps that re-check from opening another confirmation; it only hides the
                // buttons and locks the fields.
                if (isRestParam) {
                    resetDefault.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    setViewListEnabled(viewList, false);
                    return;
                }
                // Each preset branch follows the same steps: on the parameter tab a nonzero kzType
                // shows an error toast and returns, leaving the new radio checked but nothing
                // sent. Otherwise it locks the fields and asks to confirm mode index 0, 1 or 2.
                if (checkedId == R.id.radioModelOne) {
                    if (isShowParam) {
                        if (kzType != 0) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                            return;
                        }
                    }
                    resetDefault.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    setViewListEnabled(viewList, false);

                    // Outside the parameter tab, for example when a 105 reply checks a radio
                    // during the first load, no dialog opens.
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
                    // Custom mode unlocks viewList and shows reset and save. Its confirmation with
                    // index 3 only records paramType and sends nothing.
                    if (isShowParam) {
                        if (kzType != 0) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                            return;
                        }
                    }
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
        });
        // The picker lists TcnConstant.WM_LANGUAGE_TYPE and only updates the label text.
        // saveInfoData later finds the index to send to address 101 by matching that text.
        yz_mode.setOnClickListener((v) -> {
            BasePickerDialog basePickerDialog = new BasePickerDialog(getContext(), false);
            basePickerDialog.setData(this.getStringSkin(com.tallanor.cpt_ui_res.R.string.background_chooselanguage), "", "", TcnConstant.WM_LANGUAGE_TYPE);
            // Preselects the current label, so reopening the picker starts from the last choice.
            basePickerDialog.setSelected(this.yz_mode.getText().toString());
            basePickerDialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                @Override
                public void onSelectListener(String value) {
                    yz_mode.setText(value);
                }
            });
            basePickerDialog.show();
        });
        // Cleared first so a second init call does not keep views from an earlier layout. These
        // are the fields that preset modes lock and custom mode unlocks.
        viewList.clear();
        viewList.add(sp_cabinet_temp);
        viewList.add(sp_work_mode);
        viewList.add(seek_temp_edit);
        viewList.add(wenDuHuiCha_edit);
        viewList.add(huaSuangZhouQia_edit);
        viewList.add(huaSuangShiJian_edit);
        viewList.add(sw_glass_heating);
        viewList.add(view_temp_time);
        // Adds the value view of the last row that bindDuration created for view_temp_time above,
        // because tv_value is reassigned for each new row.
        viewList.add(tv_value);

        viewList.add(sw_glass_heating);
        viewList.add(ysj_edit);


    }

    /**
     * j is the mode index, 0 to 3, in the same order as the four radios. Confirming stores it in
     * paramType; cancelling re-checks the radio for the previous paramType.
     */
    private void showConfirmSelectionDialog(int j) {
        // Only a dialog that is still showing is cancelled; in every case the field is then given
        // a new dialog.
        if (confirmSelectionDialog != null) {
            if (confirmSelectionDialog.isShowing()) {
                confirmSelectionDialog.cancel();
                confirmSelectionDialog = null;
            }
        }
        confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
        confirmSelectionDialog.setData(getStringSkin(R.string.debugg_update_temp_info));
        confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {

            @Override
            public void onSelectListener() {
                isCancelUpdate = false;
                paramType = j;
                // Custom mode has no device write: the radio listener has already unlocked the
                // fields, and the mode is saved later by saveInfoData.
                if (j == 3) {
                    return;
                }
                // Both flags are set before the write. The 105 reply's radio re-check then stays
                // silent, and a single success toast waits for the end of the re-query.
                isRestParam = true;
                isUpdateParam = true;
                // Sends the preset index to address 105 as text; for example, the third radio
                // sends "2".
                TcnBoardIF.getInstance().reqSetParameters485(mGrounp, 105, j + "");
                // Clearing "TempParamType" lets the coming 105 reply show the device's preset
                // instead of forcing custom mode.
                TcnShareUseData.getInstance().setOtherData("TempParamType", false);
                showLoading(getStringSkin(R.string.background_drive_setting), 20);
                // A full re-query follows, so every field shows the values the preset produced. It
                // uses the same list and thread as the first load.
                addrList.clear();
                for (int i = 0; i < addr.length; i++) {
                    addrList.add(addr[i]);
                }
                getParamAll();
            }

            @Override
            public void onCancleListener() {
                // Re-checking the previous radio triggers the listener again. The isCancelUpdate
                // flag set here makes that call skip the dialog and clear the flag.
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

    /**
     * These point at the label and value of the most recently created duration row; createDuration
     * reassigns them for each row it builds.
     */
    TextView tv_label;
    TextView tv_value;


    /**
     * Looks up the views of the first tab and loads them from the local stores. The glass switch
     * listener is attached only after bindGlassHeat2 has set the switch's initial state.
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
        // The glass bar runs from 0 to 8. Its posted progress read uses "SprDemist" with a default
        // of 8, but bindGlassHeat2 later posts another read with a default of 0. Posted tasks run
        // in order, so with no stored value the bar ends at 0.
        if (seek_glass != null) {
            seek_glass.setMin(0);
            seek_glass.setMax(8);
            seek_glass.setUnit("");
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int sprDemist = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8);
                    seek_glass.setProgress(sprDemist);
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
        // This value from getTempControlTemp is overwritten moments later by bindTempMode2(),
        // which writes the stored temperature into the same field.
        if (seek_temp2_edit != null) {
            int cpr_temp_value = TcnBoardIF.getInstance().getTempControlTemp();
            seek_temp2_edit.setText(cpr_temp_value + "");
        }

        // The sp_mode adapter must exist before bindTempMode2() selects a position on it. The
        // glass and compressor rows are built after that.
        bindTempMode2(sp_mode, "");
        bindTempMode2();
        bindGlassHeat2();
        bindCompressor2();

        // The power row shows only when the board type equals DEVICE_CONTROL_TYPE[5] or [7] and
        // the "SpringVesion" flag is set. The same rule is repeated in the switch listener and in
        // bindTempMode2.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) { // 是否是弹簧机
                glass_power_layout.setVisibility(View.VISIBLE);
            } else {
                glass_power_layout.setVisibility(View.GONE);
            }
        } else {
            glass_power_layout.setVisibility(View.GONE);
        }

        // Attached after bindGlassHeat2 set the switch, so that initial setChecked does not
        // rewrite "SprDemist".
        sw_glass_heating2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time2.setVisibility(View.VISIBLE);
                    // For YS board types 2576 and 2581, the seek bar replaces the power entry.
                    // Turning the switch on stores 8 at once and moves the bar to 8.
                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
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
                        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
                            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) { // 是否是弹簧机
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
                    // Turning the switch off stores 0 under "SprDemist" at once, without waiting
                    // for a save. It also clears the power entry, so saveTempInfo then finds no
                    // positive power to apply.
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
        // Runs the query branch of onClick once, so the current temperature and mode are shown
        // without a tap.
        btn_temp_query.performClick();

        btn_temp_save.setOnClickListener(this);
        btn_cpr_save.setOnClickListener(this);

        // For any background language other than "zh", the buttons, labels and temperature entry
        // go through the size helpers, the same as the duration rows in createDuration.
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setButtonListSize(btn_temp_query, btn_temp_save, btn_cpr_save);
            setTextListSize(temp_title_text1, temp_title_text2, temp_title_text3, temp_title_text4, temp_title_text5, tv_temp_cur, tv_temp_mode, temp_title_text7, temp_title_text8);
            setEditListSize(en_temp);
        }


        // Both step buttons are optional in the layout. onClick moves the bar by one per tap.
        if (ib_glass_less != null) {
            ib_glass_less.setOnClickListener(this);
        }
        if (ib_glass_add != null) {
            ib_glass_add.setOnClickListener(this);
        }


    }

    /**
     * Builds the compressor time rows for this group from the stored temperature mode. The read
     * result is only logged, and an empty range list still gets one blank row.
     */
    private void bindCompressor2() {
        Log.d(TAG, "bindCompressor: " + mTempControl.read());
        // Local copy of the group number, used for the query below.
        int mGrounp = this.mGrounp;
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        view_cpr_time.setTag(getStringSkin(R.string.bstand_temp_info_set_hint4));
        List<String> ranges = StandWKYTimerV2Control.TimeRange.toString(tempMode.times);
        if (ranges.isEmpty()) {
            ranges.add("");
        }
        bindDuration(view_cpr_time, ranges);
    }

    /**
     * Builds the glass-heat time rows and sets the switch for this group. The rows show only when
     * the stored status is 1.
     */
    private void bindGlassHeat2() {
        boolean status = mGlassTemp.read();
        int mGrounp = this.mGrounp;
        Log.d(TAG, "bindGlassHeat: " + status + " cabinetId :" + mGrounp);
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
        view_temp_time2.setTag(getStringSkin(R.string.bstand_temp_info_set_hint8));
        List<String> ranges = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        if (ranges.isEmpty()) {
            ranges.add("");
        }
        bindDuration(view_temp_time2, ranges);
        if (glassHeat.status == 1) {
            view_temp_time2.setVisibility(View.VISIBLE);
        } else {
            view_temp_time2.setVisibility(View.GONE);
        }
        Log.d(TAG, "bindGlassHeat: " + status + " mode :" + glassHeat.power);
        // Posted after initView's own post, so this default-0 read is the one that decides the bar
        // position.
        if (seek_glass != null) {
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int sprDemist = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 0);
                    seek_glass.setProgress(sprDemist);
                }
            });
        }

        // YS board types 2576 and 2581 take the switch state from "SprDemist", where the default 8
        // counts as on. So with no stored value the switch starts on and glass_layout is shown.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            if (sw_glass_heating2 != null) {
                int glas_fog = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8);
                if (glas_fog != 0) {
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
            // Other boards take the switch state from the stored glass-heat status, where only 1
            // means on.
            if (sw_glass_heating2 != null) {
                sw_glass_heating2.setChecked(glassHeat.status == 1);
            }

        }
    }

    /**
     * Three-entry list for the cabinet-mode spinner. The position is the value written to address
     * 103 and selected by 103 replies, and it matches the order of the modes arrays in
     * saveInfoData and onMessageEvent.
     */
    private void bindTempMode(final Spinner spinner, String selected) {
        String[] items = {
                this.getStringRes(R.string.bstand_jiaohumoshi),
                this.getStringRes(R.string.bstand_tuojimoshi),
                this.getStringRes(R.string.bstand_congjimoshi)
        };
        spinner.setAdapter(new ArrayAdapter<String>(this.getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(items)));
    }

    /**
     * Loads the stored temperature mode for this group into the first tab. sp_mode takes the
     * stored mode as its position, seek_temp2_edit the stored temp, and en_temp that temp passed
     * through getTempCchangeF.
     */
    private void bindTempMode2() {
        mTempControl.read();
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        // Requires the sp_mode adapter to be set first; initView calls bindTempMode2(sp_mode, "")
        // just before this.
        sp_mode.setSelection(tempMode.mode);
        if (seek_temp2_edit != null) {
            seek_temp2_edit.setText(tempMode.temp + "");
        }

        if (en_temp != null) {

            en_temp.setText(TcnUtility.getTempCchangeF(tempMode.temp) + "");
        }

        // Spring-machine boards also show the stored glass power, with 255 when nothing is stored.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType()) || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {
            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) { // 是否是弹簧机
                int tmpInt = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 255);
                ed_temp_glass_power.setText(String.valueOf(tmpInt));
            }
        }

    }

    /**
     * Work-mode spinner. Its position is the value written to address 21 and selected by 21
     * replies, and the same array labels work_model.
     */
    private void bindWorkMode(final Spinner spinner, String selected) {
        String[] items = SkinUtil.getSkinArrayString(this.getContext(), R.array.bstand_temp_mode);
        spinner.setAdapter(new ArrayAdapter<String>(this.getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(items)));
    }

    /**
     * Same skin array as the work-mode spinner, for sp_mode on the first tab. Its position is
     * saved as the stored mode by saveTempInfo.
     */
    private void bindTempMode2(final Spinner spinner, String selected) {
        String[] items = SkinUtil.getSkinArrayString(this.getContext(), R.array.bstand_temp_mode);
        spinner.setAdapter(new ArrayAdapter<String>(this.getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(items)));
    }


    /**
     * One handler for every button: it picks the branch by view id. The first three branches only
     * open a help text.
     */
    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.btnWenDuHuiCha) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.bstand_wenduhuicha_tips));
            helpDialog.show();
        } else if (v.getId() == R.id.btnHuaSuangZhouQi) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.bstand_huasuangzhouqi_tips));
            helpDialog.show();
        } else if (v.getId() == R.id.btnHuaSuangShiJian) {
            HelpDialog helpDialog = new HelpDialog(getContext());
            helpDialog.setDesText(getStringSkin(R.string.bstand_huasuangshijian_tips));
            helpDialog.show();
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
            statusQueryLayout.setVisibility(View.GONE);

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
            // isRestParam is set before the radio is checked, so the listener only hides the
            // buttons and locks the fields instead of asking for confirmation. Then 0 is written
            // to address 105 and all 15 addresses are queried again.
            isRestParam = true;
            multiRowsRadioGroup.check(R.id.radioModelOne);
            TcnBoardIF.getInstance().reqSetParameters485(mGrounp, 105, "0");
            showLoading(getStringSkin(R.string.bstand_temp_model_rest), 20);
            // Same 15 addresses in the same order as addr. getParamAll still reads addr itself;
            // this list only fills addrList.
            Integer[] addr815 = {102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129};
            addrList.clear();
            for (int i = 0; i < addr815.length; i++) {
                addrList.add(addr815[i]);
            }
            getParamAll();
            // Clearing "TempParamType" lets the 105 reply show preset one instead of forcing
            // custom mode.
            TcnShareUseData.getInstance().setOtherData("TempParamType", false);

        } else if (v.getId() == R.id.btn_temp_query) {
            // The current temperature comes from TcnBoardIF.getTemp. The mode label comes from the
            // locally stored mode, not from a device query.
            String param_temp_value = TcnBoardIF.getInstance().getTemp();
            int mGrounp = this.mGrounp;
            StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
            setCurTempInfo(param_temp_value, tempModeToStr(tempMode.mode));

        } else if (v.getId() == R.id.btn_temp_save) {
            // Both save buttons write only the local stores and then set the
            // "StandWKYTimerV2Control" flag in shared data; nothing is sent to the parameter
            // addresses.
            saveTempInfo();
            logx("保存温度控制");
            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);

        } else if (v.getId() == R.id.btn_cpr_save) {
            saveCompressorInfo();
            logx("保存温度控制时间");
            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);

        } else if (v.getId() == R.id.ib_glass_less) {
            // Steps the bar by one per tap. The 0 to 8 range was set in initView, and any limit on
            // the bar is up to TempSeekbar.
            int p = this.seek_glass.getProgress();
            p--;
            this.seek_glass.setProgress(p);

        } else if (v.getId() == R.id.ib_glass_add) {
            int p = this.seek_glass.getProgress();
            p++;
            this.seek_glass.setProgress(p);
        }
    }

    /**
     * 模式转字符
     *
     * @param mode 模式
     */
    private String tempModeToStr(int mode) {
        // Labels for modes 0, 1 and 2, taken from the skin.
        String[] smodes = new String[3];
        smodes[0] = getStringSkin(R.string.background_nomal);
        smodes[1] = getStringSkin(R.string.refrigeration);
        smodes[2] = getStringSkin(R.string.heating);
        // Any mode outside 0 to 2 falls back to index 0; for example, mode 3 or -1 shows the same
        // label as mode 0.
        int m = mode < 0 || mode > 2 ? 0 : mode;
        return smodes[m];
    }

    /**
     * Saves the compressor time rows into the stored temperature mode, then writes the store. The
     * write result is only logged, and the success toast shows either way.
     */
    private void saveCompressorInfo() {
        int mGrounp = this.mGrounp;
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        tempMode.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_cpr_time));
        // write() stores the whole temperature-control data, including the mode and temp saved by
        // saveTempInfo.
        Log.d(TAG, "CompressorInfo: saveStatus->" + mTempControl.write());
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
        // singleCheck runs only after the write, so it sees the new ranges. uploadTempConfig then
        // reports the change.
        StandWKYTimerV2Control.getInstance().singleCheck();
        uploadTempConfig();
    }

    /**
     * Saves the first tab: the temperature mode, the glass time rows, the switch status and, when
     * positive, the glass power. It writes both local stores before calling singleCheck and
     * uploadTempConfig.
     */
    private void saveTempInfo() {
        // -1 means no power entered. It stays -1 when the power entry is empty, and then no power
        // is applied.
        int powerValue = -1;
        // YS board types 2576 and 2581 take the power from the seek bar; all other boards parse
        // the power entry.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            powerValue = seek_glass.getProgress();
        } else {
            if (!TextUtils.isEmpty(ed_temp_glass_power.getText())) {
                powerValue = Integer.parseInt(ed_temp_glass_power.getText().toString());
                // A power above 255 shows an error and stops here, before either store is written.
                // For example, 300 saves nothing at all.
                if (powerValue > 255) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_debug_bolijiare_please_error));
                    return;
                }
            }
        }
        int mGrounp = this.mGrounp;

        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
        // The sp_mode position is stored as the mode; tempModeToStr later turns it back into a
        // label.
        tempMode.mode = sp_mode.getSelectedItemPosition();
        // With the Fahrenheit flag, en_temp is passed through getTempFchangeC before it is stored.
        // Otherwise seek_temp2_edit is stored as typed.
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

        Log.d(TAG, "saveTempInfo: saveTempMode->" + mTempControl.write());

        // Glass time ranges come from the view_temp_time2 rows; blank rows are dropped by
        // findValues.
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
        glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_temp_time2));

        // Only a positive power is applied. A bar at 0 leaves "SprDemist" and the device grade
        // untouched, because switching off has already stored 0.
        if (powerValue > 0) {
            glassHeat.power = powerValue;
            // The stored power is the same key that bindGlassHeat2 and bindTempMode2 read when the
            // page is next built.
            TcnShareUseData.getInstance().setOtherData("SprDemist" + mGrounp, powerValue);
            TcnBoardIF.getInstance().reqSetGlassHeatGrade(mGrounp, powerValue);
        }

        // Status is 1 for a checked switch and 0 otherwise. bindGlassHeat2 uses it to show the
        // time rows and, on most boards, to set the switch.
        if (sw_glass_heating2 != null) {
            glassHeat.status = sw_glass_heating2.isChecked() ? 1 : 0;
        }

        Log.d(TAG, "saveTempInfo: saveGlassHeat->" + mGlassTemp.write() + " powerValue : "
                + TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 0));
        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
        StandWKYTimerV2Control.getInstance().singleCheck();
        uploadTempConfig();

    }


    /**
     * Collects the value text of every row under parent, in row order. Each row must contain a
     * tv_value view.
     */
    private List<String> findValues(LinearLayout parent) {
        List<String> items = new ArrayList<>();

        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            TextView valueView = child.findViewById(R.id.tv_value);
            CharSequence value = valueView.getText();
            // Blank rows are skipped. For example, rows holding A, nothing and B give [A, B], and
            // a single blank row gives an empty list.
            if (!TextUtils.isEmpty(value)) {
                items.add(valueView.getText().toString());
            }
        }

        return items;
    }


    private TextView tv_temp_cur;
    private TextView tv_temp_mode;
    private LinearLayout view_temp_time;

    /**
     * Shows tempVal exactly as given under either unit setting, and only when it is not empty;
     * otherwise the earlier text stays. The mode label is always rewritten with the hint6 prefix.
     */
    private void setCurTempInfo(String tempVal, String str) {
        if (TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1) {

            if (!TextUtils.isEmpty(tempVal)) {
                tv_temp_cur.setText(tempVal);
            }

        } else {
            if (!TextUtils.isEmpty(tempVal)) {
                tv_temp_cur.setText(tempVal);
            }
        }

        // str is the mode label from tempModeToStr, appended to the hint text.
        tv_temp_mode.setText(getStringSkin(R.string.bstand_temp_info_set_hint6) + str);

    }

    /**
     * With kzType 0 it saves the parameter tab locally, then sends each field to its address on a
     * background thread and updates the status fields at once. With any other kzType, a
     * confirmation writes only address 103.
     */
    private void saveInfoData() {
        if (kzType == 0) {
            int mGrounp = this.mGrounp;
            StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
            // The local glass and temperature stores are written before anything is sent, so they
            // hold the new values even if a device write never answers.
            glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_temp_time));
            glassHeat.status = sw_glass_heating.isChecked() ? 1 : 0;
            mGlassTemp.write();

            StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
            tempMode.mode = sp_work_mode.getSelectedItemPosition();
            // The entry is read in the shown unit. Both figures are stored: with Fahrenheit, tempF
            // keeps the entry and temp gets the converted value; with Celsius it is the other way
            // round.
            int mbTemp = Integer.valueOf(seek_temp_edit.getText().toString());
            if (enTempType == 1) {
                tempMode.temp = TcnUtility.tempFNumber_TO_tempCNumber(String.valueOf(mbTemp)).intValue();
                tempMode.tempF = mbTemp;
            } else {
                tempMode.temp = mbTemp;
                tempMode.tempF = TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(mbTemp)).intValue();
            }
            mTempControl.write();
            uploadTempConfig();
            // The pending set list is filled before the thread starts, so 394 results have entries
            // to remove.
            addrSetList.clear();
            for (int i = 0; i < setAddr.length; i++) {
                addrSetList.add(setAddr[i]);
            }
            // The overlay is hidden by the 394 handler once every address in setAddr has reported
            // back.
            showLoading(getStringSkin(R.string.background_drive_setting), 12);
            // The writes run one after another on their own thread: address 103, then 2000 ms,
            // then 101, 50, 51, 21, 41, 42 and 107, each 1000 ms apart. A full save therefore
            // takes about 8 s.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveParamToDriver(103, "" + sp_cabinet_temp.getSelectedItemPosition());
                        Thread.sleep(2000);
                        // The language label is matched against WM_LANGUAGE_TYPE and the matching
                        // index is sent to address 101. If no entry matches, nothing is sent for
                        // 101.
                        List<String> list = Arrays.asList(TcnConstant.WM_LANGUAGE_TYPE);
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i).equals(yz_mode.getText().toString())) {
                                TcnBoardIF.getInstance().reqSetParameters485(mGrounp, 101, i + "");
                            }
                        }
                        Thread.sleep(1000);
                        saveParamToDriver(50, huaSuangZhouQia_edit.getText().toString());
                        Thread.sleep(1000);
                        saveParamToDriver(51, huaSuangShiJian_edit.getText().toString());
                        Thread.sleep(1000);
                        saveParamToDriver(21, "" + sp_work_mode.getSelectedItemPosition());
                        Thread.sleep(1000);
                        // tempMode.temp is sent, which holds the converted figure when the page
                        // uses Fahrenheit.
                        saveParamToDriver(41, "" + tempMode.temp);
                        Thread.sleep(1000);
                        String hc = wenDuHuiCha_edit.getText().toString();
                        // A non-numeric entry is not sent at all. With Fahrenheit, the typed
                        // figure is stored under the per-group key first, so the 42 reply can show
                        // it again, and the converted value is what gets sent.
                        if (TcnUtility.isNumeric(hc)) {
                            if (enTempType == 1) {
                                TcnShareUseData.getInstance().setOtherDataInt("wenDuHuiCha_edit_TempF" + mGrounp, Integer.valueOf(hc));
                                hc = String.valueOf(TcnUtility.tempFNumber_TO_tempCNumber_Scalar(hc).intValue());
                            }
                            saveParamToDriver(42, hc);
                        }
                        Thread.sleep(1000);
                        // glassCW is sent as it stands, so the switch state or the last 107 reply
                        // decides this value.
                        saveParamToDriver(107, "" + glassCW);
                    } catch (InterruptedException e) {
                        e.printStackTrace();

                    }
                }
            }).start();

            // The status tab shows the entered values straight away rather than waiting for
            // replies. The 42 and 41 replies can still overwrite them later.
            if (mb_temp != null) {
                mb_temp.setText(seek_temp_edit.getText().toString());
            }
            String[] arr = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
            if (work_model != null) {
                work_model.setText(arr[sp_work_mode.getSelectedItemPosition()]);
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

            String modes[] = {
                    this.getStringRes(R.string.bstand_jiaohumoshi),
                    this.getStringRes(R.string.bstand_tuojimoshi),
                    this.getStringRes(R.string.bstand_congjimoshi)
            };
            // kzType follows the chosen cabinet mode; after a nonzero choice, the next save goes
            // through the confirmation path below.
            if (temp_kz_model != null) {
                temp_kz_model.setText(modes[sp_cabinet_temp.getSelectedItemPosition()]);
                kzType = sp_cabinet_temp.getSelectedItemPosition();
            }

            // From now on, 105 replies select custom mode regardless of the value the device
            // reports, until a preset confirmation or reset clears the flag.
            TcnShareUseData.getInstance().setOtherData("TempParamType", true);
        } else {
            // Nonzero cabinet mode: only the mode itself can be saved, and only after
            // confirmation.
            if (confirmSelectionDialog != null) {
                if (confirmSelectionDialog.isShowing()) {
                    confirmSelectionDialog.cancel();
                    confirmSelectionDialog = null;
                }
            }
            confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
            confirmSelectionDialog.setData(getStringRes(R.string.bstand_temp_error_hint2));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {

                @Override
                public void onSelectListener() {
                    // Runs on the UI thread with no pending list. The 103 query that follows
                    // refreshes kzType and the status text from the device reply.
                    saveParamToDriver(103, "" + sp_cabinet_temp.getSelectedItemPosition());
                    TcnBoardIF.getInstance().reqQueryParameters485(mGrounp, 103, null);
                    TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                }

                @Override
                public void onCancleListener() {

                }
            });
            confirmSelectionDialog.show();
        }


    }

    /**
     * Removes address i from the pending set list by value; the Integer elements are unboxed for
     * the comparison.
     */
    private void removeSetAddrList(int i) {
        for (int j = 0; j < addrSetList.size(); j++) {
            if (addrSetList.get(j) == i) {
                addrSetList.remove(j);
            }
        }
    }

    /**
     * Sends one value to one address for this group; param is the text form, for example "2".
     */
    private void saveParamToDriver(int addr, String param) {
        TcnBoardIF.getInstance().reqSetParameters485(mGrounp, addr, param);
    }

    /**
     * Marks the chosen tab button with the selected background and white text, and resets every
     * other button in btnList.
     */
    private void show(Button btnTmp) {
        for (Button button : btnList) {
            if (button == btnTmp) {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change));
                button.setTextColor(getContext().getResources().getColor(R.color.white));
            } else {
                button.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                button.setTextColor(getContext().getResources().getColor(R.color.text_color_bt));
            }
        }
    }


    /**
     * Rebuilds parent's rows from values, one row per value, then numbers them and sets their
     * icons. A null or empty list leaves parent with no rows.
     */
    private void bindDuration(LinearLayout parent, List<String> values) {
        parent.removeAllViews();
        // Callers pass a list with at least one entry, adding a blank one when the store has none,
        // so a row always shows.
        if(values != null && !values.isEmpty()){
            for(String v: values){
                createDuration(parent, v);
            }
            updateDuration(parent);
        }
    }

    /**
     * Inflates one time row, adds it to parent and returns it. It also points tv_label and
     * tv_value at the new row's views.
     */
    private View createDuration(LinearLayout parent1, String value) {
        final LinearLayout parent = parent1;
        // No root is given, so the row gets its layout parameters from addView.
        View item = View.inflate(this.getContext(), R.layout.bstand_v2_item_duration, null);
        parent.addView(item);

        tv_label = (TextView) item.findViewById(R.id.tv_label);
        // The first label comes from parent's tag, then updateDuration replaces it with a numbered
        // period label.
        tv_label.setText(String.valueOf(parent.getTag()));

        tv_value = (TextView) item.findViewById(R.id.tv_value);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            setTextListSize(tv_label, tv_value);
        }

        tv_value.setText(value);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row values and the add or remove button respond only in custom mode, paramType
                // 3. This applies to every time list on the page, including those on the first
                // tab.
                if (paramType != 3) {
                    return;
                }
                clickDuration(parent, (TextView) v);
            }
        });

        ImageView btnAdd = (ImageView) item.findViewById(R.id.btn_add);
        btnAdd.setVisibility(View.VISIBLE);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramType != 3) {
                    return;
                }
                clickAddOrRemove(parent, item);
            }
        });
        return item;
    }

    /**
     * Numbers each row's label from 1 and gives every row the same button image. The last row then
     * gets a different image unless there are three rows, matching clickAddOrRemove, where only
     * the last row of fewer than three adds a row.
     */
    private void updateDuration(LinearLayout parent) {
        int n = parent.getChildCount();
        ImageView btnAdd = null;
        for (int i = 0; i < n; i++) {
            View child = parent.getChildAt(i);

            btnAdd = (ImageView) child.findViewById(R.id.btn_add);
            // Every row first gets this image; the checks after the loop change only the last row.
            btnAdd.setImageResource(R.drawable.bstand_ic_33_07);

            TextView tv_label;
            tv_label = (TextView) child.findViewById(R.id.tv_label);
            tv_label.setText(String.format("%s %s", this.getStringSkin(R.string.bstand_temp_info_set_peroid1), String.valueOf(i + 1)));
        }
        // btnAdd now refers to the last row, because the loop leaves it there.
        if (btnAdd != null) {
            btnAdd.setImageResource(R.drawable.bstand_ic_123_03);
        }
        // At three rows, the last row keeps the same image as the others, since clicking it
        // removes instead of adding.
        if (btnAdd != null && n == 3) {
            btnAdd.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Opens a time picker seeded with the row's current text. The picked text is written back into
     * that row and read again by findValues on save.
     */
    private void clickDuration(final LinearLayout parent, final TextView v) {
        // Only the previous picker is cancelled; the field then takes the new one.
        if (null != timeDate) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), v.getText().toString(), "", true, false);
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String text) {
                v.setText(text);
                if (null != timeDate) {
                    timeDate.dismiss();
                }
            }
        });
        timeDate.show();
    }

    /**
     * Adds a row when the last row is clicked and there are fewer than three, and removes the
     * clicked row otherwise. For example: one row, click it, two rows; two rows, click the first,
     * one row; three rows, click any, two rows.
     */
    private void clickAddOrRemove(LinearLayout parent, View child) {
        int n = parent.getChildCount();
        int i = parent.indexOfChild(child);
        if (i < 0) { // not in the parent
            return;
        }
        // add and remove never both hold: add needs the last row with n below 3, and remove needs
        // a row other than the last or n equal to 3.
        boolean add = i + 1 == n && n < 3;
        boolean remove = i < (n - 1) || n == 3;
        if (add) {
            createDuration(parent, "");
        }
        if (remove) {
            parent.removeViewAt(i);
        }
        // Renumbers the rows and resets the icons after every change, so the last row's button
        // always shows its role.
        updateDuration(parent);
    }


    /**
     * 设置viewList启用状态
     *
     * @param viewList
     * @param enable
     */
    public void setViewListEnabled(List<View> viewList, boolean enable) {
        // Null entries are skipped, since some views in the list are optional in the layout.
        for (View view : viewList) {
            if (view != null) {
                view.setEnabled(enable);
            }
        }
    }


    /**
     * Hooks required by the base class; this page returns no menu id and no title.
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
     * Runs on the main thread, so views are updated directly from event data. The event id picks
     * the kind of message, and m_lParam1 carries the address for query and set results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        // A null event is only logged under this class's name.
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError("TemperatureControllerFragment", "VendListener cEventInfo is null");
            return;
        }
        // 399 and 389 are query replies, 1370 carries version figures, 382 reports query progress
        // and 394 is a set result. Any other id is ignored.
        switch (cEventInfo.m_iEventID) {
            case 399: { // query parameters
                TcnBoardIF.getInstance().LoggerError("TemperatureControllerFragment   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                // Each case removes its address from addrList and copies the reply value m_lParam2
                // into the status field and the matching edit field.
                switch (cEventInfo.m_lParam1) {
                    case 21: {
                        removeAddrList(21);
                        String[] arr = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
                        if (work_model != null) {
                            // The value is used as an index into the work-mode array, the same one
                            // the spinner uses.
                            work_model.setText(arr[cEventInfo.m_lParam2]);
                        }
                        if (sp_work_mode != null) {
                            sp_work_mode.setSelection(cEventInfo.m_lParam2);
                        }
                        if (temp_model != null) {
                            temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                        }
                    }
                    break;
                    case 104: {
                        String arr[] = new String[]{
                                getStringRes(R.string.bstand_standard_model),
                                getStringRes(R.string.bstand_freezer),
                                getStringRes(R.string.bstand_double_evaporator)
                        };
                        removeAddrList(104);
                        if (temp_type != null) {
                            temp_type.setText(arr[cEventInfo.m_lParam2]);
                        }
                        if (jx_group_text != null) {
                            jx_group_text.setText(arr[cEventInfo.m_lParam2]);
                        }
                        // Machine type 1 shows 2 in temp_ysj_jg; every other type shows 5.
                        if (temp_ysj_jg != null) {
                            if (cEventInfo.GetlParam2() == 1) {
                                temp_ysj_jg.setText(String.valueOf(2));
                            } else {
                                temp_ysj_jg.setText(String.valueOf(5));
                            }
                        }
                        // jxType tracks the device value, not the radio, once a 104 reply has
                        // arrived.
                        jxType = cEventInfo.m_lParam2;
                    }
                    break;
                    case 103: {
                        String modes[] = {
                                this.getStringRes(R.string.bstand_jiaohumoshi),
                                this.getStringRes(R.string.bstand_tuojimoshi),
                                this.getStringRes(R.string.bstand_congjimoshi)
                        };
                        removeAddrList(103);
                        // kzType from the device controls whether mode changes and saves are
                        // allowed on the parameter tab.
                        kzType = cEventInfo.m_lParam2;
                        if (temp_kz_model != null) {
                            temp_kz_model.setText(modes[cEventInfo.m_lParam2]);
                        }
                        if (sp_cabinet_temp != null) {
                            sp_cabinet_temp.setSelection(cEventInfo.m_lParam2);
                        }


                    }
                    break;
                    case 42: {
                        removeAddrList(42);
                        // With Fahrenheit, the reply is converted and compared with the figure
                        // typed at the last save. If they differ by less than 5, the typed figure
                        // is shown: a stored 9 with a converted 8 shows 9, while a converted 20
                        // shows 20.
                        if (enTempType == 1) {
                            int tmepHC = TcnShareUseData.getInstance().getOtherDataInt("wenDuHuiCha_edit_TempF" + mGrounp, 0);
                            int tmepHCF = TcnUtility.tempCNumber_TO_tempFNumber_Scalar(String.valueOf(cEventInfo.m_lParam2)).intValue();
                            if (Math.abs(tmepHC - tmepHCF) < 5) {
                                if (tmep_hc != null) {
                                    tmep_hc.setText(String.valueOf(tmepHC));
                                }
                                if (wenDuHuiCha_edit != null) {
                                    wenDuHuiCha_edit.setText(String.valueOf(tmepHC));
                                }

                            } else {
                                if (tmep_hc != null) {
                                    tmep_hc.setText(String.valueOf(tmepHCF));
                                }
                                if (wenDuHuiCha_edit != null) {
                                    wenDuHuiCha_edit.setText(String.valueOf(tmepHCF));
                                }
                            }

                        } else {
                            if (tmep_hc != null) {
                                tmep_hc.setText(cEventInfo.m_lParam2 + "");
                            }
                            if (wenDuHuiCha_edit != null) {
                                wenDuHuiCha_edit.setText(cEventInfo.m_lParam2 + "");
                            }

                        }

                    }
                    break;
                    case 41: {
                        removeAddrList(41);
                        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
                        String temp = "";
                        if (enTempType == 1) {
                            // For Fahrenheit, the display figure comes from the stored mode's
                            // getShowTempF, given the reply value.
                            temp = tempMode.getShowTempF(cEventInfo.m_lParam2) + "";
                        } else {
                            temp = cEventInfo.m_lParam2 + "";
                        }

                        if (mb_temp != null) {
                            mb_temp.setText(temp);
                        }
                        if (seek_temp_edit != null) {
                            seek_temp_edit.setText(temp);
                        }
                    }
                    break;
                    case 51: {
                        removeAddrList(51);
                        if (hs_time != null) {
                            hs_time.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (huaSuangShiJian_edit != null) {
                            huaSuangShiJian_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                    }
                    break;
                    case 50: {
                        removeAddrList(50);
                        // Whenever address 50 answers, hs reads open; only the number varies.
                        if (hs != null) {
                            hs.setText(getStringSkin(R.string.open));
                        }
                        if (hszq != null) {
                            hszq.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (huaSuangZhouQia_edit != null) {
                            huaSuangZhouQia_edit.setText(cEventInfo.m_lParam2 + "");
                        }

                    }
                    break;
                    case 129: {
                        removeAddrList(129);
                        if (fs != null) {
                            // Address 129: only 0 reads closed; any other value reads open.
                            if (cEventInfo.m_lParam2 == 0) {
                                fs.setText(getStringSkin(R.string.close));
                            } else {
                                fs.setText(getStringSkin(R.string.open));
                            }
                        }
                    }
                    break;
                    case 107: {
                        removeAddrList(107);
                        // Only 1 counts as on, both for the cw label and for the switch below.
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
                        if (sw_glass_heating != null) {
                            if (cEventInfo.m_lParam2 == 1) {
                                view_temp_time.setVisibility(View.VISIBLE);
                                sw_glass_heating.setChecked(true);
                            } else {
                                view_temp_time.setVisibility(View.GONE);
                                sw_glass_heating.setChecked(false);
                            }
                        }


                    }
                    break;
                    case 44: {
                        removeAddrList(44);
                        if (tvXtWd != null) {
                            // Temperature readings from addresses 44, 45 and 46 are converted only
                            // for display; nothing here stores them.
                            if (enTempType == 1) {
                                tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                tvXtWd.setText(cEventInfo.m_lParam2 + "");
                            }

                        }
                    }
                    break;
                    case 46: {
                        removeAddrList(46);
                        if (jw_temp != null) {
                            if (enTempType == 1) {
                                jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                jw_temp.setText(cEventInfo.m_lParam2 + "");
                            }

                        }
                    }
                    break;
                    case 45: {
                        removeAddrList(45);
                        if (zfq_temp != null) {
                            if (enTempType == 1) {
                                zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                zfq_temp.setText(cEventInfo.m_lParam2 + "");
                            }

                        }
                    }
                    break;
                    case 101: {
                        removeAddrList(101);
                        if (yz_mode != null) {
                            // The value indexes WM_LANGUAGE_TYPE, the same list the picker and
                            // saveInfoData use.
                            yz_mode.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        if (yz_model != null) {
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                    }
                    break;
                    case 105: {
                        removeAddrList(105);
                        // After a custom save has set "TempParamType", custom mode is shown
                        // whatever the device reports, and the fields are unlocked.
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("TempParamType", false)) {
                            multiRowsRadioGroup.check(R.id.radioModelFour);
                            setViewListEnabled(viewList, true);
                            paramType = 3;
                        } else {
                            // Otherwise the device value picks the matching radio. The fields are
                            // unlocked only for 3, and paramType follows the value.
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
                        }


                    }
                    break;
                    case 102: {
                        // Address 102 is queried only to be ticked off; its value is not shown.
                        removeAddrList(102);
                    }
                    break;
                    default: {
                    }
                    break;
                }
                // Once every address has answered, the overlay closes, a confirmed preset gets its
                // single success toast, and the reset flag is cleared so mode radios behave
                // normally again.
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

            }
            break;
            case 389: { // query parameters; 1000 / -1000 means no sensor reading
                // The cases match the 399 handler, except that 42 shows the raw value with no
                // Fahrenheit handling and 44 and 46 show "--" for the no-reading values.
                switch (cEventInfo.m_lParam1) {
                    case 21: {
                        removeAddrList(21);
                        String[] arr = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
                        if (work_model != null) {
                            work_model.setText(arr[cEventInfo.m_lParam2]);
                        }
                        if (sp_work_mode != null) {
                            sp_work_mode.setSelection(cEventInfo.m_lParam2);
                        }
                        if (temp_model != null) {
                            temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                        }
                    }
                    break;
                    case 104: {
                        String arr[] = new String[]{
                                getStringRes(R.string.bstand_standard_model),
                                getStringRes(R.string.bstand_freezer),
                                getStringRes(R.string.bstand_double_evaporator)
                        };
                        removeAddrList(104);
                        if (temp_type != null) {
                            temp_type.setText(arr[cEventInfo.m_lParam2]);
                        }
                        if (jx_group_text != null) {
                            jx_group_text.setText(arr[cEventInfo.m_lParam2]);
                        }
                        if (temp_ysj_jg != null) {
                            if (cEventInfo.GetlParam2() == 1) {
                                temp_ysj_jg.setText(String.valueOf(2));
                            } else {
                                temp_ysj_jg.setText(String.valueOf(5));
                            }
                        }
                        jxType = cEventInfo.m_lParam2;
                    }
                    break;
                    case 103: {
                        String modes[] = {
                                this.getStringRes(R.string.bstand_jiaohumoshi),
                                this.getStringRes(R.string.bstand_tuojimoshi),
                                this.getStringRes(R.string.bstand_congjimoshi)
                        };
                        removeAddrList(103);
                        kzType = cEventInfo.m_lParam2;
                        if (temp_kz_model != null) {
                            temp_kz_model.setText(modes[cEventInfo.m_lParam2]);
                        }
                        if (sp_cabinet_temp != null) {
                            sp_cabinet_temp.setSelection(cEventInfo.m_lParam2);
                        }
                    }
                    break;
                    // The raw reply is shown here even when the page is set to Fahrenheit.
                    case 42: {
                        removeAddrList(42);
                        if (tmep_hc != null) {
                            tmep_hc.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (wenDuHuiCha_edit != null) {
                            wenDuHuiCha_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                    }
                    break;
                    case 41: {
                        removeAddrList(41);
                        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
                        String temp = "";
                        if (enTempType == 1) {
                            temp = tempMode.getShowTempF(cEventInfo.m_lParam2) + "";
                        } else {
                            temp = cEventInfo.m_lParam2 + "";
                        }

                        if (mb_temp != null) {
                            mb_temp.setText(temp);
                        }
                        if (seek_temp_edit != null) {
                            seek_temp_edit.setText(temp);
                        }
                    }
                    break;
                    case 51: {
                        removeAddrList(51);
                        if (hs_time != null) {
                            hs_time.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (huaSuangShiJian_edit != null) {
                            huaSuangShiJian_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                    }
                    break;
                    case 50: {
                        removeAddrList(50);
                        if (hs != null) {
                            hs.setText(getStringSkin(R.string.open));
                        }
                        if (hszq != null) {
                            hszq.setText(cEventInfo.m_lParam2 + "");
                        }
                        if (huaSuangZhouQia_edit != null) {
                            huaSuangZhouQia_edit.setText(cEventInfo.m_lParam2 + "");
                        }
                    }
                    break;
                    case 129: {
                        removeAddrList(129);
                        if (fs != null) {
                            if (cEventInfo.m_lParam2 == 0) {
                                fs.setText(getStringSkin(R.string.close));
                            } else {
                                fs.setText(getStringSkin(R.string.open));
                            }
                        }
                    }
                    break;
                    case 107: {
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
                        // As in the 399 branch, the board's value goes into glassCW. Then a later
                        // save sends that value back to address 107 even if the switch was never
                        // touched.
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
                    }
                    break;
                    case 44: {
                        removeAddrList(44);
                        if (tvXtWd != null) {
                            if (cEventInfo.m_lParam2 != 1000 && cEventInfo.m_lParam2 != -1000) {
                                if (enTempType == 1) {
                                    tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    tvXtWd.setText(cEventInfo.m_lParam2 + "");
                                }
                            } else {
                                tvXtWd.setText("--");
                            }
                        }
                    }
                    break;
                    case 46: {
                        removeAddrList(46);
                        if (jw_temp != null) {
                            if (cEventInfo.m_lParam2 != 1000 && cEventInfo.m_lParam2 != -1000) {
                                if (enTempType == 1) {
                                    jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    jw_temp.setText(cEventInfo.m_lParam2 + "");
                                }
                            } else {
                                jw_temp.setText("--");
                            }
                        }
                    }
                    break;
                    case 45: {
                        removeAddrList(45);
                        // Address 45 has no no-reading check here, unlike 44 and 46.
                        if (zfq_temp != null) {
                            if (enTempType == 1) {
                                zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                zfq_temp.setText(cEventInfo.m_lParam2 + "");
                            }
                        }
                    }
                    break;
                    case 101: {
                        removeAddrList(101);
                        if (yz_mode != null) {
                            yz_mode.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        if (yz_model != null) {
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                    }
                    break;
                    case 105: {
                        removeAddrList(105);
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("TempParamType", false)) {
                            multiRowsRadioGroup.check(R.id.radioModelFour);
                            setViewListEnabled(viewList, true);
                            paramType = 3;
                        } else {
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
                        }
                    }
                    break;
                    case 102: {
                        removeAddrList(102);
                    }
                    break;
                    default: {
                    }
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
            }
            break;
            case 1370: { // board initialised
                TcnBoardIF.getInstance().LoggerError("TemperatureControllerFragment   CMD_INITED  "  , cEventInfo.toString());
                // Builds the version text from the machine type in m_lParam1 and the figure in
                // m_lParam4.
                temp_yj_version.setText(getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1 + getStringSkin(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);

            }
            break;
            case 382: // temperature controller query progress
            {
                // 0 shows the overlay with 90, 1 hides it, and -10 hides it and shows the
                // serial-port check message.
                switch (cEventInfo.m_lParam1) {
                    case 0: {
                        showLoading(getStringSkin(R.string.background_lift_action), 90);
                    }
                    break;
                    case 1: {
                        hideLoading();
                    }
                    break;
                    case -10: {
                        hideLoading();
                        TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                    }
                }
            }
            break;
            case 394: { // set parameters result
                // Removes the reported address from the pending set list; address 105 is not in
                // setAddr and only gets a toast.
                switch (cEventInfo.m_lParam1) {
                    case 21: {
                        removeSetAddrList(21);
                    }
                    break;
                    case 41: {
                        removeSetAddrList(41);
                    }
                    break;
                    case 42: {
                        removeSetAddrList(42);
                    }
                    break;
                    case 50: {
                        removeSetAddrList(50);
                    }
                    break;
                    case 51: {
                        removeSetAddrList(51);
                    }
                    break;
                    case 101: {
                        removeSetAddrList(101);
                    }
                    break;
                    case 103: {
                        removeSetAddrList(103);
                    }
                    break;
                    case 105: {
                        // A preset written from the confirmation runs with isRestParam set, so its
                        // toast is held back until the re-query finishes.
                        if (!isRestParam) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        }

                    }
                    break;
                    case 107: {
                        removeSetAddrList(107);
                    }
                    break;
                    default: {
                    }
                    break;
                }

                // Outside a reset, an empty set list ends the save: the overlay closes, a toast
                // shows when kzType is 0, and address 107 is queried to refresh the glass switch.
                if (!isRestParam) {
                    if (addrSetList.size() <= 0) {
                        hideLoading();
                        if (kzType == 0) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.background_light_set_success));
                        }
                        // The 107 reply this asks for updates cw, glassCW and the switch from the
                        // device.
                        TcnBoardIF.getInstance().reqQueryParameters485(mGrounp, 107, null);
                    }


                }


            }
            break;
            default: {
            }
            break;
        }
    }

    /**
     * Removes address i from the pending query list by value; the Integer elements are unboxed for
     * the comparison.
     */
    private void removeAddrList(int i) {
        for (int j = 0; j < addrList.size(); j++) {
            if (addrList.get(j) == i) {
                addrList.remove(j);
            }
        }
    }

    /**
     * After any local save, reports the capability config to the server, but only when
     * isYSNNSocket is true.
     */
    private void uploadTempConfig() {
        // Otherwise nothing is sent and the save stays local.
        if (TcnShareUseData.getInstance().isYSNNSocket()) {
            TcnBoardIF.getInstance().sendMsgToServer("SV_UPLOAD_CAPABILITY_CONFIG", 0, -1, -1L, "", "", null);
        }
    }

}
