/*
 * Screen for one cabinet group's temperature controller. After an advanced login succeeds, it
 * binds its widgets and queries a fixed list of board parameter addresses, one per second on a
 * background thread. It then fills the status and settings views as query-result events arrive
 * through EventBus on the main thread. A loading dialog stays up until addrList, the set of
 * addresses still waiting for a reply, is empty. Settings go back to the board as parameter writes
 * (saveInfoData, preset confirmation, reset) or are stored as per-cabinet schedules in
 * StandWKYTimerV2Control objects (saveTempInfo, saveCompressorInfo). The flags isRestParam,
 * isUpdateParam, isCancelUpdate and paramType tie the preset radio group to its confirm dialog and
 * to the address-1525 reply.
 */
package com.tallanor.background.standard.fragment.setup.tempcontroller;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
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
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragment.setup.BaseFragment;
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
 * 温度控制器设置
 */
public class TemperatureSettingAdvancedFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Used as the Android log tag in the bind and save helpers and for the null-event error log in
     * onMessageEvent.
     */
    private static final String TAG = "TemperatureControllerFragment";
    /**
     * Passed as the group argument of every board request, used as the cabinet id for the stored
     * schedules, and appended to the "SprDemist" storage key; it stays -1 when the no-argument
     * constructor is used.
     */
    private int mGrounp = -1; // 货柜组
    /**
     * Filled from addr (or addr3 on reset) before each query round. Each query-result event
     * removes its address, and once the list is empty the loading dialog is hidden and
     * isUpdateParam/isRestParam are cleared.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();// 轮询地址集合
    /**
     * Filled from setAddr by saveInfoData. Each set-result event removes its address, and when it
     * is empty and no reset is running, the loading dialog closes and address 1527 is queried
     * again.
     */
    private CopyOnWriteArrayList<Integer> addrSetList = new CopyOnWriteArrayList<>();// 待返回设置结果的地址集合
    private Context mContext;
    /**
     * Created on the first showLoading call and reused after that; until then hideLoading and
     * isShowLoading do nothing and report false.
     */
    private LoadingDialog mLoading;
    private TextView temp_model, temp_type, temp_kz_model, temp_yj_version, temp_rj_version, jw_temp, work_model, tvXtWd, mb_temp, zfq_temp, fs, cw, tmep_hc, hs, hszq, hs_time, temp_ysj_jg, ysj_edit;
    private EditText wenDuHuiCha_edit, huaSuangZhouQia_edit, huaSuangShiJian_edit, seek_temp_edit, seek_temp2_edit, en_temp;
    private TextView wenDuHuiCha_type, tvXtWd_type, mb_temp_type, jw_temp_type, zfq_temp_type, tmep_hc_type, hszq_type, seek_temp_type, hs_time_type, temp_ysj_jg_type;
    private ImageView btnWenDuHuiCha, btnHuaSuangZhouQi, btnHuaSuangShiJian;
    private RadioButton rbModelType1, rbModelType2;
    private RadioGroup kz_model_group;
    private LinearLayout zhuban_kz, kz_model_layout, yz_model_layout;
    private  TextView yz_model, yz_mode;
    private  TextView temp_query_title1, temp_query_title2, temp_query_title3, temp_query_title4, temp_query_title5, temp_query_title6, temp_query_title7, temp_query_title8, temp_query_title9, temp_query_title10;
    private  TextView temp_query_title11, temp_query_title12, temp_query_title13, temp_query_title14, temp_query_title15, temp_query_title16, temp_query_title17, kz_model_group_text, jx_group_text, bstand_over_debug_hint9,glass_title_text3;
    private  TextView temp_set_title1, temp_set_title2, temp_set_title3, temp_set_title4, temp_set_title5, temp_set_title6, temp_set_title7, temp_set_title8, temp_set_title9, temp_set_title10, temp_set_title11, temp_set_title12;
    private Button one_set_btn, two_set_btn;
    private List<View> viewList = new ArrayList<>();
    private List<Button> btnList = new ArrayList<>();
    private Spinner sp_cabinet_temp, sp_work_mode;
    private RadioGroup jx_group;
    private RadioButton rbBiaoZhun, rbLengDongJi, rbShuangZhengFaJi;
    private LinearLayout statusQueryLayout;
    private LinearLayout parameterSettingLayout;
    private MultiRowsRadioGroup multiRowsRadioGroup;
    private RadioButton radioModelOne, radioModelTwo, radioModelThree, radioModelFour;
    private LinearLayout resetDefault;
    private TextView save, resetDefault_text;
    private LinearLayout settingLayout;
    /**
     * Cabinet type index 0, 1 or 2, taken from the jx_group radio selection or from the
     * address-1524 reply.
     */
    private int jxType = 0;
    /**
     * Preset index 0-3, recorded when a preset is confirmed or reported by the address-1525 reply.
     * Only 3 (custom) lets duration rows be edited, added or removed.
     */
    private int paramType = 0;
    /**
     * Control-mode index from the address-1523 reply or the last save. saveInfoData writes the
     * full parameter set only when it is 0. While the settings tab is shown, any other value makes
     * preset changes end in an error toast.
     */
    private int kzType = 0;
    /**
     * True only while the parameter-setting tab is shown; preset radio changes ask for
     * confirmation only in that state.
     */
    private boolean isShowParam = false;
    private OnAdvancedLoginListener onAdvancedLoginListener;
    /**
     * Set when the confirm dialog is cancelled, so that re-checking the previous preset does not
     * open a second dialog. The radio listener clears it when it consumes that re-check.
     */
    private boolean isCancelUpdate = false;
    /**
     * Upper bound on schedule rows in one duration container, enforced by clickAddOrRemove and
     * reflected by the icons in updateDuration.
     */
    private static final int DURATION_ID_MAX = 3;
    /**
     * Glass-heat schedules per cabinet: read() loads them, query(cabinet) returns the entry that
     * is edited in place, and write() stores them.
     */
    private final StandWKYTimerV2Control.GlassHeatControl mGlassTemp = new StandWKYTimerV2Control.GlassHeatControl();
    /**
     * Temperature mode, target temperature and compressor schedule per cabinet, with the same
     * read/query/write cycle as mGlassTemp.
     */
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    private LinearLayout cn_temp_layout2, view_sw, view_temp_time2, glass_layout, glass_power_layout, view_temp_time, view_cpr_time;
    // view_temp_time2:玻璃加热时间段
    private TextView temp_query_title_zfq, temp_title_text, temp_title_text1, temp_title_text2, temp_title_text3, temp_title_text4, temp_title_text5, temp_title_text6,temp_title_text7,temp_title_text8, temp_title_yz_titel;
    private TextView tv_temp_cur, tv_temp_mode;
    private View zfqLayout;
    private LinearLayout wkySwitchLayout;
    private Spinner sp_mode;
    private Button btn_temp_query, btn_temp_save, btn_cpr_save;
    /**
     * At most one confirm dialog is kept; one that is still showing is cancelled before a
     * replacement is built.
     */
    private ConfirmSelectionDialog confirmSelectionDialog = null;
    /**
     * Read once in init; a value of 1540 hides the evaporator-temperature row.
     */
    private int ysBoardType;
    private ImageView ib_glass_less, ib_glass_add;
    private TempSeekbar seek_glass;
    private EditText ed_temp_glass_power;
    private int glassCW = -1;// -1：为未设置，1:开启防雾，0:关闭防雾
    /**
     * While true, preset radio changes only lock the inputs, and set-result events neither toast
     * nor close the loading dialog. It is cleared when the following query round drains addrList.
     */
    private boolean isRestParam = false;// 是否恢复默认参数
    private boolean isUpdateParam = false;// 是否恢复更新参数
    /**
     * Set by a successful login, so later visibility changes run start() directly instead of
     * asking again.
     */
    private boolean advanced = false;
    private Switch sw_glass_heating, sw_glass_heating2; //玻璃加热开关





    /**
     * Addresses queried in a full round. getParamAll spaces the 16 requests one second apart, so a
     * round takes about 16 seconds, which matches the 16-second countdown and help check in
     * start().
     */
    private Integer addr[] = {1522, 1001, 1002, 1501,
            1503, 1504, 1505, 1006, 1007, 1521, 1523, 1524, 1525,1527,1549, 1230};
    /**
     * The eight addresses saveInfoData expects set results for; they are the same addresses its
     * background thread writes.
     */
    private Integer setAddr[] = {1523, 1521,1001, 1002, 1501, 1006, 1007, 1527};
    /**
     * Only one time picker is kept; clickDuration cancels the previous one before creating
     * another.
     */
    private DateSelectDialog timeDate = null;

    /**
     * Leaves mGrounp at -1 and mContext null; the group only changes through the two-argument
     * constructor.
     */
    public TemperatureSettingAdvancedFragment() {
    }

    /**
     * 温度控制器设置
     */
    public TemperatureSettingAdvancedFragment(Context context, int mGrounp) {
        // The group chosen here is the key for all board requests and stored schedules made by
        // this instance.
        this.mContext = context;
        this.mGrounp = mGrounp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The login dialog cannot be cancelled. On success it sets advanced and runs start(). The
     * optional listener is told the result in both the success and failure cases.
     */
    private void showAdvancedLogin() {
        LoginV2Dialog dialog = new LoginV2Dialog(getContext());
        dialog.setCancelable(false);
        dialog.setCallback(new LoginV2Dialog.Callback() {
            @Override
            public void onCallback(Boolean success) {
                if (success) {
                    advanced = true;
                    start();
                }
                if (onAdvancedLoginListener != null) {
                    onAdvancedLoginListener.onAdvancedLogin(success);
                }
            }
        });
        dialog.show();
    }

    /**
     * Returns false when no loading dialog has been created yet, otherwise reports the dialog's
     * own showing state.
     */
    protected boolean isShowLoading() {
        if (null == mLoading) {
            return false;
        }
        return mLoading.isShowing();
    }

    /**
     * The dialog is created non-cancelable on first use; msg and countDown are passed straight to
     * LoadingDialog.show on every call.
     */
    public void showLoading(String msg, int countDown) {
        if (null == mLoading) {
            mLoading = new LoadingDialog(getContext());
            mLoading.setCancelable(false);
        }
        mLoading.show(msg, countDown);
    }

    public void hideLoading() {
        if (null != mLoading) {
            mLoading.dismiss();
        }
    }


    /**
     * 一键获取所有参数
     */
    private void getParamAll() {
        // Runs on its own thread so the one-second gaps do not block the UI. Requests go out in
        // addr order, and an interrupt only prints the stack trace before the loop continues to
        // the next address.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, addr[i].intValue());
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
     * The container stays hidden until init() makes it visible after a successful login, so
     * nothing is shown before authentication.
     */
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        super.setContentView(R.layout.fragment_v2_temperature_controller);
        View v = findViewById( R.id.container);
        v.setVisibility(View.GONE);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getActivity() != null) {
            if (advanced) {
                start();
            } else {
                showAdvancedLogin();
            }

        }
    }

    /**
     * init() must come first because it binds the spinners filled next and the views initView and
     * setViewSkin use. setViewSkin needs fields from both init and initView, so it runs last among
     * the setup steps.
     */
    private void start() {
        init();
        bindTempMode(sp_cabinet_temp, "");
        bindWorkMode(sp_work_mode, "");
        initView();
        setViewSkin();


        showLoading(getStringSkin(R.string.bstand_over_debug_hint70), 16);
        // The pending list is rebuilt before getParamAll so that every reply in this round is
        // counted against a full list and the loading dialog closes only after all 16 answers.
        addrList.clear();
        for (int i = 0; i < addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();

        // 版本
        PackageInfo packageInfo = null;
        // The installed version name of this app is shown as the software version.
        try {
            // Reads this app's own version name through the fragment's attached context.
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != temp_rj_version) {
            temp_rj_version.setText(packageInfo.versionName);
        }

        // 16秒后仍有较多地址未返回数据，则弹出帮助提示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (addrList.size() > 5 && isAdded()) {
                    HelpDialog dialog = new HelpDialog(getContext());
                    dialog.setDesText(getStringSkin(R.string.tips), getStringSkin(R.string.bstand_temp_model_help_hint));
                    dialog.show();
                }
            }
        }, 16000);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    @Override
    public void onPause() {
        // After unregistering, board events posted while paused are not delivered to
        // onMessageEvent.
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fills every title and button with skin strings. All of these fields must already be bound by
     * init and initView, or the first null one throws.
     */
    private void setViewSkin(){
        temp_query_title1.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model));
        one_set_btn.setText(SkinUtil.getSkinString(getContext(), R.string.background_coffee_query_state));
        two_set_btn.setText(SkinUtil.getSkinString(getContext(), R.string.background_icec_parameter_set));
        temp_query_title17.setText(SkinUtil.getSkinString(getContext(), R.string.language_settings));
        temp_query_title2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_xiangtiwendu));
        temp_query_title3.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_over_debug_hint111_temp));
        temp_query_title4.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_jiwaiwendu));
        temp_query_title_zfq.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_zhengfaqi_wendu));
        temp_query_title5.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint3));
        temp_query_title6.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_fan));
        temp_query_title7.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_defogging));
        temp_query_title8.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_defrost));
        temp_query_title9.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_defrost_cycle));
        temp_query_title10.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_over_debug_hint110_temp));
        temp_query_title11.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wenduhuicha));
        temp_query_title12.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_ysjbaohushijianjiange));
        temp_query_title13.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wky_mode));
        temp_query_title14.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wky_type));
        temp_query_title15.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_hardware_version));
        temp_query_title16.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_software_version));

        temp_set_title2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model));
        kz_model_group_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model_type2));
        kz_model_group_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model_type2));
        rbModelType1.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model_type1));
        rbModelType2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_model_type2));

        temp_title_yz_titel.setText(SkinUtil.getSkinString(getContext(), R.string.language_settings));
        temp_title_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint1));
        temp_title_text2.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint3));
        temp_title_text3.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        temp_title_text8.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        temp_title_text7.setText(SkinUtil.getSkinString(getContext(), R.string.glass_heating));
        temp_title_text4.setText(SkinUtil.getSkinString(getContext(), R.string.background_debug_bolijiare));
        glass_title_text3.setText(SkinUtil.getSkinString(getContext(), R.string.background_debug_bolijiare));
        tv_temp_cur.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint5));
        tv_temp_mode.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint6));
        btn_temp_query.setText(SkinUtil.getSkinString(getContext(), R.string.background_drive_query));
        btn_temp_save.setText(SkinUtil.getSkinString(getContext(), R.string.background_skin_setting));


        temp_title_text6.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint7));
        btn_cpr_save.setText(SkinUtil.getSkinString(getContext(), R.string.background_skin_setting));
        temp_set_title1.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_set_warning));
        temp_set_title3.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_temp_info_set_hint3));
        jx_group_text.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_standard_model));
        rbBiaoZhun.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_standard_model));
        rbLengDongJi.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_freezer));
        rbShuangZhengFaJi.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_double_evaporator));
        temp_set_title4.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wky_mode));
        temp_set_title5.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_operating_mode));
        radioModelOne.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_model_one));
        radioModelTwo.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_model_two));
        radioModelThree.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_model_three));
        radioModelFour.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_customize));
        temp_set_title6.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_model_mode));
        temp_set_title7.setText(SkinUtil.getSkinString(getContext(), R.string.lift_temp_num));
        temp_set_title8.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_wenduhuicha));
        temp_set_title9.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_defrost_cycle));
        temp_set_title10.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_over_debug_hint110_temp));
        temp_set_title11.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_defogging));
        temp_set_title12.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_ysjbaohushijianjiange));
        bstand_over_debug_hint9.setText(SkinUtil.getSkinString(getContext(), R.string.bstand_over_debug_hint9));
        resetDefault_text.setText(SkinUtil.getSkinString(getContext(), R.string.background_reset_config));
        save.setText(SkinUtil.getSkinString(getContext(), R.string.ui_base_menu_save));

    }
    private void init() {
        // The board type read here is used only for the evaporator row; the glass-heat code reads
        // it again each time it needs it.
        ysBoardType=TcnShareUseData.getInstance().getYsBoardType();
        View v = findViewById( R.id.container);
        v.setVisibility(View.VISIBLE);
        zfqLayout = (View) findViewById(R.id.zfqLayout);
        // A board type of 1540 hides the evaporator-temperature layout; every other value shows
        // it.
        zfqLayout.setVisibility(ysBoardType==1540?View.GONE:View.VISIBLE);
        tvXtWd_type= ((TextView) findViewById(R.id.tvXtWd_type));
        mb_temp_type= ((TextView) findViewById(R.id.mb_temp_type));
        jw_temp_type= ((TextView) findViewById(R.id.jw_temp_type));
        zfq_temp_type= ((TextView) findViewById(R.id.zfq_temp_type));
        tmep_hc_type= ((TextView) findViewById(R.id.tmep_hc_type));
        temp_query_title_zfq= ((TextView) findViewById(R.id.temp_query_title_zfq));
        kz_model_group_text=(TextView) findViewById(R.id.kz_model_group_text);
        glass_title_text3=(TextView) findViewById(R.id.glass_title_text3);
        bstand_over_debug_hint9=(TextView) findViewById(R.id.bstand_over_debug_hint9);
        temp_title_text8=(TextView) findViewById(R.id.temp_title_text8);
        hszq_type= ((TextView) findViewById(R.id.hszq_type));
        hs_time_type= ((TextView) findViewById(R.id.hs_time_type));
        temp_ysj_jg_type= ((TextView) findViewById(R.id.temp_ysj_jg_type));
        seek_temp_type= ((TextView) findViewById(R.id.seek_temp_type));
        wenDuHuiCha_type= ((TextView) findViewById(R.id.wenDuHuiCha_type));
        temp_query_title17= ((TextView)findViewById(R.id.temp_query_title17));
        yz_model=(TextView) findViewById(R.id.yz_model);
        temp_title_yz_titel= ((TextView)findViewById(R.id.temp_title_yz_titel));
        yz_mode=(TextView) findViewById(R.id.yz_mode);
        zhuban_kz=(LinearLayout)findViewById(R.id.zhuban_kz);
        kz_model_layout=(LinearLayout)findViewById(R.id.kz_model_layout);
        yz_model_layout=(LinearLayout)findViewById(R.id.yz_model_layout);
        jx_group_text=(TextView) findViewById(R.id.jx_group_text);
        one_set_btn = (Button) findViewById(R.id.one_set_btn);
        two_set_btn = (Button) findViewById(R.id.two_set_btn);
        btnList.add(one_set_btn);
        btnList.add(two_set_btn);
        one_set_btn.setOnClickListener(this);
        two_set_btn.setOnClickListener(this);

        temp_query_title1 = (TextView) findViewById(R.id.temp_query_title1);
        temp_query_title2 = (TextView) findViewById(R.id.temp_query_title2);
        temp_query_title3 = (TextView) findViewById(R.id.temp_query_title3);
        temp_query_title4 = (TextView) findViewById(R.id.temp_query_title4);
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
        if(temp_yj_version!=null){
            // The hardware version starts from the stored "WKY485" value and is replaced when an
            // initialisation event (1370) arrives.
            temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485", ""));
        }
        temp_model = (TextView) findViewById(R.id.temp_model);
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
        // The stored schedule is loaded before query so this cabinet's glass-heat rows appear. An
        // empty schedule gets one blank row so there is always a row to tap.
        mGlassTemp.read();
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
        view_temp_time.setTag(getStringSkin(R.string.bstand_temp_info_set_hint8));
        List<String> times = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_temp_time, times);

        // Switch for the board-side anti-fog/glass-heat setting in the parameter tab, separate
        // from sw_glass_heating2 used by the local schedule.
        sw_glass_heating = (Switch) findViewById(R.id.sw_glass_heating);
        // Besides toggling the schedule rows, this records the anti-fog value in glassCW: 1 when
        // on, 0 when off.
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

        jx_group=(RadioGroup)findViewById(R.id.jx_group);
        rbBiaoZhun=(RadioButton)findViewById(R.id.rbBiaoZhun);
        rbLengDongJi=(RadioButton)findViewById(R.id.rbLengDongJi);
        rbShuangZhengFaJi=(RadioButton)findViewById(R.id.rbShuangZhengFaJi);
        statusQueryLayout=(LinearLayout) findViewById(R.id.statusQueryLayout);
        parameterSettingLayout=(LinearLayout) findViewById(R.id.parameterSettingLayout);
        multiRowsRadioGroup=(MultiRowsRadioGroup) findViewById(R.id.multiRowsRadioGroup);
        radioModelOne=(RadioButton) findViewById(R.id.radioModelOne);
        radioModelTwo=(RadioButton) findViewById(R.id.radioModelTwo);
        radioModelThree=(RadioButton) findViewById(R.id.radioModelThree);
        radioModelFour=(RadioButton) findViewById(R.id.radioModelFour);
        resetDefault=(LinearLayout) findViewById(R.id.resetDefault);
        save=(TextView) findViewById(R.id.save);
        resetDefault_text= ((TextView)findViewById(R.id.resetDefault_text));
        resetDefault_text.setOnClickListener(this);
        save.setOnClickListener(this);
        wkySwitchLayout=(LinearLayout) findViewById(R.id.wkySwitchLayout);
        zhuban_kz.setVisibility(View.GONE);
        parameterSettingLayout.setVisibility(View.GONE);
        // The initial check is made before the listener below is attached, so it does not persist
        // the driver type or reload the schedule.
        if (TcnShareUseData.getInstance().isDriverType()) {
            rbModelType1.setChecked(true);
        } else {
            rbModelType2.setChecked(true);
        }
        // The selection is persisted through setDriverType. Type 1 shows the main-board control
        // block and reloads the local temperature schedule. Type 2 shows the language and
        // parameter layouts.
        kz_model_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbModelType1){
                    zhuban_kz.setVisibility(View.VISIBLE);
                    yz_model_layout.setVisibility(View.GONE);
                    parameterSettingLayout.setVisibility(View.GONE);
                    TcnShareUseData.getInstance().setDriverType(true);
                    bindTempMode2();
                } else if (checkedId == R.id.rbModelType2){
                    zhuban_kz.setVisibility(View.GONE);
                    yz_model_layout.setVisibility(View.VISIBLE);
                    parameterSettingLayout.setVisibility(View.VISIBLE);
                    TcnShareUseData.getInstance().setDriverType(false);
                }
            }
        });

        // Maps the three radio buttons to jxType 0, 1 and 2.
        jx_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rbBiaoZhun){
                    jxType = 0;
                } else if (checkedId == R.id.rbLengDongJi){
                    jxType = 1;
                } else if (checkedId == R.id.rbShuangZhengFaJi){
                    jxType = 2;
                }
            }
        });

        // Presets one to three lock the inputs and hide reset/save, and preset four unlocks them.
        // During a reset every change only locks the inputs. In the settings tab a nonzero kzType
        // ends in a toast without touching input state. Otherwise a confirm dialog opens unless
        // the change is a cancel rollback.
        multiRowsRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (isRestParam) {
                    resetDefault.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    setViewListEnabled(viewList, false);
                    return;
                }
                if (checkedId == R.id.radioModelOne){
                    // The check runs before any visibility change, so a refused selection keeps
                    // the previous enabled state of the inputs even though the new radio stays
                    // checked.
                    if (isShowParam && kzType != 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin( com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                        return;
                    }
                    resetDefault.setVisibility(View.GONE);
                    save.setVisibility(View.GONE);
                    setViewListEnabled(viewList, false);
                    if (isShowParam) {
                        // Example: paramType 0, the user taps preset two, and the dialog is
                        // cancelled. isCancelUpdate becomes true and radio one is checked again.
                        // That re-check lands here, clears the flag, and shows no dialog.
                        if (!isCancelUpdate) {
                            showConfirmSelectionDialog(0);
                        } else {
                            isCancelUpdate = false;
                        }
                    }
                } else if (checkedId == R.id.radioModelTwo){
                    if (isShowParam && kzType != 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin( com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                        return;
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
                } else if (checkedId == R.id.radioModelThree){
                    if (isShowParam && kzType != 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin( com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                        return;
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
                } else if (checkedId == R.id.radioModelFour){
                    if (isShowParam && kzType != 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin( com.tallanor.bcomm.R.string.bstand_temp_error_hint1));
                        return;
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


        // The picker offers the entries of WM_LANGUAGE_TYPE. The chosen text is later matched back
        // to its index by the save thread and written to address 1521.
        yz_mode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BasePickerDialog dialog = new BasePickerDialog(getContext(), false);
                dialog.setData(getStringSkin( com.tallanor.cpt_ui_res.R.string.background_chooselanguage), "", "", TcnConstant.WM_LANGUAGE_TYPE);
                dialog.setSelected(yz_mode.getText().toString());
                dialog.setSelectResultlistener(new BasePickerDialog.SelectResultListener() {
                    @Override
                    public void onSelectListener(String msg) {
                        yz_mode.setText(msg);
                    }
                });
                dialog.show();
            }
        });

        // Inputs that setViewListEnabled toggles together. The list is cleared first because init
        // runs again on every start(). tv_value is the value field of the last row createDuration
        // built.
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


    /**
     * Confirming preset 0-2 writes it to address 1525, marks reset/update in progress, clears the
     * stored custom flag and starts a new query round. Preset 3 is only recorded in paramType.
     * Cancelling re-checks the radio for the previous paramType and restores the matching input
     * state.
     */
    private void showConfirmSelectionDialog(final int type) {
        if (confirmSelectionDialog != null && confirmSelectionDialog.isShowing()) {
            confirmSelectionDialog.cancel();
            confirmSelectionDialog = null;
        }
        confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
        confirmSelectionDialog.setData(getStringSkin( R.string.debugg_update_temp_info));
        confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
            @Override
            public void onSelectListener() {
                isCancelUpdate = false;
                paramType = type;
                // The custom preset sends nothing to the board; its values come from the editable
                // fields saved through saveInfoData.
                if (type != 3) {
                    isRestParam = true;
                    isUpdateParam = true;
                    TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1525, "" + type);
                    // Clearing this flag makes the next address-1525 reply select the radio by its
                    // value instead of forcing custom.
                    TcnShareUseData.getInstance().setOtherData("TempParamType", false);
                    showLoading(getStringSkin( R.string.background_drive_setting), 20);
                    addrList.clear();
                    for (int i = 0; i < addr.length; i++) {
                        addrList.add(addr[i]);
                    }
                    getParamAll();
                }

            }

            @Override
            public void onCancleListener() {
                isCancelUpdate = true;
                // paramType still holds the last confirmed preset here, because it is overwritten
                // only in onSelectListener.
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
     * Binds the second, locally stored set of controls (mode, target temperature, glass heat,
     * compressor schedule) and fills them from StandWKYTimerV2Control.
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
        en_temp=(EditText)findViewById(R.id.en_temp);
        ed_temp_glass_power = (EditText) findViewById(R.id.ed_temp_glass_power);
        cn_temp_layout2 = (LinearLayout) findViewById(R.id.cn_temp_layout2);
        view_sw = (LinearLayout) findViewById(R.id.view_sw);
        view_temp_time2 = (LinearLayout) findViewById(R.id.view_temp_time2);
        glass_power_layout = (LinearLayout) findViewById(R.id.glass_power_layout);
        view_cpr_time = (LinearLayout) findViewById(R.id.view_cpr_time);
        ib_glass_less = (ImageView) findViewById(R.id.ib_glass_less);
        ib_glass_add = (ImageView) findViewById(R.id.ib_glass_add);

        // The seek bar runs from 0 to 8. Progress is set in a posted runnable so it applies after
        // layout, with 8 used when nothing is stored under "SprDemist" plus the group.
        seek_glass = (TempSeekbar) findViewById(R.id.seek_glass);
        if (seek_glass != null) {
            seek_glass.setMin(0);
            seek_glass.setMax(8);
            seek_glass.setUnit("");
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    int rdata = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8);
                    seek_glass.setProgress(rdata);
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

        if (seek_temp2_edit != null) {
            // Shows the board's control temperature at first; bindTempMode2 below replaces it with
            // the stored mode temperature.
            int temp = TcnBoardIF.getInstance().getTempControlTemp();
            seek_temp2_edit.setText("" + temp);
        }

        // The spinner adapter must be set before bindTempMode2 calls setSelection, or the
        // selection would have no items to apply to.
        bindTempMode2(sp_mode, "");
        bindTempMode2();
        // bindGlassHeat2 sets sw_glass_heating2 before the listener below is attached, so loading
        // the stored state does not rewrite the stored power.
        bindGlassHeat2();
        bindCompressor2();

        // The glass power field is shown only for board types DEVICE_CONTROL_TYPE[5] or [7] with
        // the "SpringVesion" flag set; every other case hides it.
        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {

            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                glass_power_layout.setVisibility(View.VISIBLE);
            } else {
                glass_power_layout.setVisibility(View.GONE);
            }

        } else {
            glass_power_layout.setVisibility(View.GONE);
        }

        // Turning on shows the schedule rows. For ysBoardType 2576 or 2581 it also shows the seek
        // bar and stores power 8. Otherwise the power field follows the board-type rule. Turning
        // off hides everything, stores 0 and clears the power text.
        sw_glass_heating2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    view_temp_time2.setVisibility(View.VISIBLE);

                    if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                            || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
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
                        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                                || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {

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
        // The click is simulated right after its listener is attached, so the current temperature
        // and mode are shown as soon as the view is built.
        btn_temp_query.performClick();
        btn_temp_save.setOnClickListener(this);
        btn_cpr_save.setOnClickListener(this);

        if (ib_glass_less != null) {
            ib_glass_less.setOnClickListener(this);
        }
        if (ib_glass_add != null) {
            ib_glass_add.setOnClickListener(this);
        }
    }


    /**
     * Loads the compressor schedule for this cabinet into view_cpr_time, whose tag supplies the
     * row label. An empty schedule becomes one blank row.
     */
    private void bindCompressor2() {
        Log.d(TAG, "bindCompressor: " + mTempControl.read());
        int cabinetId = mGrounp;
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);
        view_cpr_time.setTag(getStringSkin( R.string.bstand_temp_info_set_hint4));
        List<String> times = StandWKYTimerV2Control.TimeRange.toString(tempMode.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_cpr_time, times);
    }

    /**
     * Loads the glass-heat schedule into view_temp_time2, shown only when the stored status is 1.
     * For board types 2576/2581 the switch follows whether the stored power is nonzero; otherwise
     * it follows the stored status.
     */
    private void bindGlassHeat2() {
        boolean read = mGlassTemp.read();
        int cabinetId = mGrounp;
        Log.d(TAG, "bindGlassHeat: " + read + " cabinetId :" + mGrounp);
        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(cabinetId);
        view_temp_time2.setTag(getStringSkin( R.string.bstand_temp_info_set_hint8));
        List<String> times = StandWKYTimerV2Control.TimeRange.toString(glassHeat.times);
        if (times.isEmpty()) {
            times.add("");
        }
        bindDuration(view_temp_time2, times);
        if (glassHeat.status == 1) {
            view_temp_time2.setVisibility(View.VISIBLE);
        } else {
            view_temp_time2.setVisibility(View.GONE);
        }
        Log.d(TAG, "bindGlassHeat: " + read + " mode :" + glassHeat.power);
        if (seek_glass != null) {
            seek_glass.post(new Runnable() {
                @Override
                public void run() {
                    seek_glass.setProgress(TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8));
                }
            });

        }

        if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            if (sw_glass_heating2 != null) {
                // Example: nothing stored gives the default 8, so the switch turns on and the seek
                // bar layout is shown; a stored 0 turns it off and resets the bar.
                int powerValue = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + mGrounp, 8);
                if (powerValue != 0) {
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
     * The three labels are in the same order as the control-mode values the address-1523 reply and
     * saveInfoData use as indexes.
     */
    private void bindTempMode(Spinner spinner, String value) {
        String[] arr = new String[]{getStringSkin( R.string.bstand_jiaohumoshi), getStringSkin( R.string.bstand_tuojimoshi), getStringSkin( R.string.bstand_congjimoshi)};
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(arr)));
    }


    /**
     * Copies this cabinet's stored mode into sp_mode, its temperature into the Celsius field and
     * the converted value into the Fahrenheit field. The power field is filled only for board
     * types [5]/[7] with "SpringVesion", with 0xFF as the fallback.
     */
    private void bindTempMode2() {
        mTempControl.read();
        int cabinetId = mGrounp;
        StandWKYTimerV2Control.TempMode mode = mTempControl.query(cabinetId);
        sp_mode.setSelection(mode.mode);

        if (seek_temp2_edit != null) {
            seek_temp2_edit.setText("" + mode.temp);
        }

        if (en_temp != null) {
            en_temp.setText("" + TcnUtility.getTempCchangeF(mode.temp));
        }

        if (TcnConstant.DEVICE_CONTROL_TYPE[5].equals(TcnShareUseData.getInstance().getBoardType())
                || TcnConstant.DEVICE_CONTROL_TYPE[7].equals(TcnShareUseData.getInstance().getBoardType())) {

            if (TcnShareUseData.getInstance().getOtherDataBoolen("SpringVesion", false)) {
                int powerValue = TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + this.mGrounp, 0xFF);
                ed_temp_glass_power.setText(String.valueOf(powerValue));
            }
        }

    }

    /**
     * Uses the same skin array as bindTempMode2, so the spinner position matches the stored mode
     * index and the work_model labels.
     */
    private void bindWorkMode(Spinner spinner, String value) {
        String[] arr = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(arr)));
    }

    private void bindTempMode2(Spinner spinner, String value) {
        String[] arr = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
        spinner.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.bstand_sp_v2_en_item, Arrays.asList(arr)));
    }

    /**
     * Dispatches clicks by view id. The first three branches open help text for the hysteresis,
     * defrost cycle and defrost time fields.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnWenDuHuiCha) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin( R.string.bstand_wenduhuicha_tips));
            dialog.show();
        } else if (view.getId() == R.id.btnHuaSuangZhouQi) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin( R.string.bstand_huasuangzhouqi_tips));
            dialog.show();
        } else if (view.getId() == R.id.btnHuaSuangShiJian) {
            HelpDialog dialog = new HelpDialog(getContext());
            dialog.setDesText(getStringSkin( R.string.bstand_huasuangshijian_tips));
            dialog.show();
        } else if (view.getId() == R.id.one_set_btn) { // 状态查询
            // Leaving the settings tab clears isShowParam, so preset radio changes made by
            // incoming replies no longer ask for confirmation.
            isShowParam = false;
            show(one_set_btn);
            statusQueryLayout.setVisibility(View.VISIBLE);
            parameterSettingLayout.setVisibility(View.GONE);
            kz_model_layout.setVisibility(View.GONE);
            zhuban_kz.setVisibility(View.GONE);
            yz_model_layout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.two_set_btn) { // 参数设置
            isShowParam = true;
            show(two_set_btn);
            kz_model_layout.setVisibility(View.VISIBLE);
            statusQueryLayout.setVisibility(View.GONE);
            // The stored driver type decides whether the settings tab shows the main-board control
            // block or the language and parameter layouts.
            if (TcnShareUseData.getInstance().isDriverType()) {
                zhuban_kz.setVisibility(View.VISIBLE);
                yz_model_layout.setVisibility(View.GONE);
                parameterSettingLayout.setVisibility(View.GONE);
            } else {
                zhuban_kz.setVisibility(View.GONE);
                yz_model_layout.setVisibility(View.VISIBLE);
                parameterSettingLayout.setVisibility(View.VISIBLE);
            }
        } else if (view.getId() == R.id.save) { // 保存
            saveInfoData();
        } else if (view.getId() == R.id.resetDefault_text) { // 恢复默认
            // isRestParam is set before the radio check so the listener only locks the inputs
            // instead of asking for confirmation. The board preset goes to 0, and a query round
            // over addr3 (the addr list without 1230) refreshes the views.
            isRestParam = true;
            multiRowsRadioGroup.check(R.id.radioModelOne);
            TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1525, "0");
            showLoading(getStringSkin( R.string.bstand_temp_model_rest), 20);
            Integer addr3[] = {1522, 1001, 1002, 1501, 1503, 1504, 1505, 1006, 1007, 1521, 1523, 1524, 1525,1527,1549};
            addrList.clear();
            for (int i = 0; i < addr3.length; i++) {
                addrList.add(addr3[i]);
            }
            getParamAll();
            TcnShareUseData.getInstance().setOtherData("TempParamType", false);
        } else if (view.getId() == R.id.btn_temp_query) {
            // Combines the board's current temperature string with the label of the stored mode
            // for this cabinet.
            String temp = TcnBoardIF.getInstance().getTemp();
            int cabinetId = mGrounp;
            int mode = mTempControl.query(cabinetId).mode;
            setCurTempInfo(temp, tempModeToStr(mode));
        } else if (view.getId() == R.id.btn_temp_save) {
            saveTempInfo();
            logx( "保存温度控制");
            // Both save buttons set the "StandWKYTimerV2Control" stored flag to true after saving.
            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);
        } else if (view.getId() == R.id.btn_cpr_save) {
            saveCompressorInfo();
            logx( "保存温度控制时间");
            TcnShareUseData.getInstance().setOtherData("StandWKYTimerV2Control", true);
        } else if (view.getId() == R.id.ib_glass_less) {
            // Steps the seek bar one unit from its current progress; the range was set to 0-8 in
            // initView.
            int pos = seek_glass.getProgress();
            pos = pos - 1;
            seek_glass.setProgress(pos);
        } else if (view.getId() == R.id.ib_glass_add) {
            int pos = seek_glass.getProgress();
            pos = pos + 1;
            seek_glass.setProgress(pos);
        }

    }

    /**
     * Out-of-range modes fall back to index 0; for example mode 5 shows the first (normal) label.
     */
    private String tempModeToStr(int mode) {
        String[] arr = new String[]{getStringSkin( R.string.background_nomal), getStringSkin( R.string.refrigeration), getStringSkin( R.string.heating)};
        if (mode < 0 || mode > 2) {
            mode = 0;
        }
        return arr[mode];
    }

    /**
     * Parses the non-empty row texts of view_cpr_time into time ranges and stores them. The
     * success toast appears whatever write() returned, since that result is only logged.
     * singleCheck is then run on the shared controller.
     */
    private void saveCompressorInfo() {
        int cabinetId = mGrounp;
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);
        tempMode.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_cpr_time));
        Log.d(TAG, "CompressorInfo: saveStatus->" + mTempControl.write());
        TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));

        StandWKYTimerV2Control.getInstance().singleCheck();
    }

    /**
     * powerValue -1 means no power given. Board types 2576/2581 take the seek bar progress; others
     * parse the power field. A value above 255 shows an error toast and returns before anything is
     * saved; for example "300" writes nothing.
     */
    private void saveTempInfo() {
        int powerValue = -1;
        if (TcnShareUseData.getInstance().getYsBoardType() == 2576
                || TcnShareUseData.getInstance().getYsBoardType() == 2581) {
            powerValue = seek_glass.getProgress();
        } else {
            if (!TextUtils.isEmpty(ed_temp_glass_power.getText())) {
                powerValue = Integer.parseInt(ed_temp_glass_power.getText().toString());
                if (powerValue > 255) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_debug_bolijiare_please_error));
                    return;
                }
            }
        }

        int cabinetId = this.mGrounp;
        StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(cabinetId);
        tempMode.mode = sp_mode.getSelectedItemPosition();
        // With "ENTempType" 1 the Fahrenheit field is converted to Celsius; otherwise the Celsius
        // field is used when not empty, and an empty field keeps the stored temperature.
        if(TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1){
            if (en_temp != null) {
                tempMode.temp = TcnUtility.getTempFchangeC(en_temp.getText().toString());
            }
            Log.d(TAG, "saveTempInfo: saveTempMode->  temps  :  " + tempMode.temp);
        }else{
            if (seek_temp2_edit != null && !TextUtils.isEmpty(seek_temp2_edit.getText())) {
                tempMode.temp = Integer.valueOf(seek_temp2_edit.getText().toString());
            }
        }

        Log.d(TAG, "saveTempInfo: saveTempMode->" + mTempControl.write());

        StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(cabinetId);
        glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_temp_time2));
        // Only a positive power is stored, sent to the board and kept in the schedule. A power of
        // 0 or -1 leaves both the stored "SprDemist" value and glassHeat.power unchanged.
        if (powerValue > 0) {
            glassHeat.power = powerValue;
            TcnShareUseData.getInstance().setOtherData("SprDemist" + cabinetId, powerValue);
            TcnBoardIF.getInstance().reqSetGlassHeatGrade(cabinetId, powerValue);
        }

        if (sw_glass_heating2 != null) {
            // The glass-heat status always follows the switch, even when no power value was
            // applied above.
            glassHeat.status = sw_glass_heating2.isChecked() ? 1 : 0;
        }
        Log.d(TAG, "saveTempInfo: saveGlassHeat->" + mGlassTemp.write() + " powerValue : " + TcnShareUseData.getInstance().getOtherDataInt("SprDemist" + cabinetId, 0));
        TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));
        StandWKYTimerV2Control.getInstance().singleCheck();
    }

    /**
     * Collects the text of each row's tv_value in row order and skips empty rows, so a container
     * holding only a blank placeholder gives an empty list.
     */
    private List<String> findValues(LinearLayout container) {
        List<String> list = new ArrayList<>();
        int count = container.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = container.getChildAt(i);
            TextView tv = (TextView) child.findViewById(R.id.tv_value);
            if (!TextUtils.isEmpty(tv.getText())) {
                list.add(tv.getText().toString());
            }
        }
        return list;
    }

    /**
     * An empty temperature string leaves the previous text in place; the mode label is always
     * rewritten with its prefix.
     */
    private void setCurTempInfo(String temp, String mode) {
        if(TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0) == 1){
            if ((!TextUtils.isEmpty(temp))) {
                tv_temp_cur.setText(temp);
            }
        }else{
            if ((!TextUtils.isEmpty(temp))) {
                tv_temp_cur.setText(temp);
            }
        }

        tv_temp_mode.setText(getStringSkin( R.string.bstand_temp_info_set_hint6) + mode);
    }

    /**
     * With control mode 0, an empty target temperature returns at once. Otherwise the glass
     * schedule, switch state, work mode and target temperature are stored locally, then written to
     * the board on a background thread. Any other control mode asks for confirmation and writes
     * only the control mode.
     */
    private void saveInfoData() {
        if (kzType == 0) {
            if (seek_temp_edit.getText().length() <= 0) {
                return;
            }
            StandWKYTimerV2Control.GlassHeat glassHeat = mGlassTemp.query(mGrounp);
            glassHeat.times = StandWKYTimerV2Control.TimeRange.fromString(findValues(view_temp_time));
            glassHeat.status = sw_glass_heating.isChecked() ? 1 : 0;
            mGlassTemp.write();
            StandWKYTimerV2Control.TempMode tempMode = mTempControl.query(mGrounp);
            tempMode.mode = sp_work_mode.getSelectedItemPosition();
            tempMode.temp = Integer.valueOf(seek_temp_edit.getText().toString());
            mTempControl.write();

            // The pending-set list is filled before the thread starts so that early set results
            // find their addresses to remove.
            addrSetList.clear();
            for (int i = 0; i < setAddr.length; i++) {
                addrSetList.add(setAddr[i]);
            }

            // The thread writes eight addresses with seven sleeps totalling 7 seconds, within the
            // 12-second loading countdown.
            showLoading(getStringSkin( R.string.background_drive_setting), 12);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveParamToDriver(1523, "" + sp_cabinet_temp.getSelectedItemPosition());
                        Thread.sleep(2000);

                        // Writes the index of the WM_LANGUAGE_TYPE entry equal to the chosen
                        // language text; if none matches, nothing is sent for address 1521.
                        String sArray[] = TcnConstant.WM_LANGUAGE_TYPE;
                        List<String> strings = Arrays.asList(sArray);
                        for (int i = 0; i < strings.size(); i++) {
                            if (strings.get(i).equals(yz_mode.getText().toString())) {
                                TcnBoardIF.getInstance().reqSetParameters(mGrounp, 1521, "" + i);
                            }
                        }
                        Thread.sleep(1000);

                        saveParamToDriver(1006, huaSuangZhouQia_edit.getText().toString());
                        Thread.sleep(1000);

                        saveParamToDriver(1007, huaSuangShiJian_edit.getText().toString());
                        Thread.sleep(1000);

                        saveParamToDriver(1001, "" + sp_work_mode.getSelectedItemPosition());
                        Thread.sleep(1000);

                        saveParamToDriver(1002, seek_temp_edit.getText().toString());
                        Thread.sleep(1000);

                        saveParamToDriver(1501, wenDuHuiCha_edit.getText().toString());
                        Thread.sleep(1000);

                        // The anti-fog value follows the current checked state of
                        // sw_glass_heating: 1 when on, 0 when off.
                        saveParamToDriver(1527, ""+(sw_glass_heating.isChecked() ? 1 : 0));

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // The status views are updated at once from the inputs, without waiting for the
            // board's set results.
            if (null != mb_temp) {
                mb_temp.setText(seek_temp_edit.getText().toString());
            }

            String work_model_arr[] = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
            if (null != work_model) {
                work_model.setText(work_model_arr[sp_work_mode.getSelectedItemPosition()]);
            }

            if (null != tmep_hc) {
                tmep_hc.setText(wenDuHuiCha_edit.getText().toString());
            }

            if (null != hszq) {
                hszq.setText(huaSuangZhouQia_edit.getText().toString());
            }

            if (null != hs_time) {
                hs_time.setText(huaSuangShiJian_edit.getText().toString());
            }

            String sArray[] = new String[]{getStringSkin( R.string.bstand_jiaohumoshi), getStringSkin( R.string.bstand_tuojimoshi), getStringSkin( R.string.bstand_congjimoshi)};
            if (null != temp_kz_model) {
                temp_kz_model.setText(sArray[sp_cabinet_temp.getSelectedItemPosition()]);
                // kzType is updated from the spinner here, so the next save and preset change
                // follow the new control mode.
                kzType=sp_cabinet_temp.getSelectedItemPosition();
            }

            // This stored flag makes the next address-1525 reply force the custom preset and
            // unlock the inputs.
            TcnShareUseData.getInstance().setOtherData("TempParamType", true);
        } else {
            if (confirmSelectionDialog != null && confirmSelectionDialog.isShowing()) {
                confirmSelectionDialog.cancel();
                confirmSelectionDialog = null;
            }
            confirmSelectionDialog = new ConfirmSelectionDialog(getActivity());
            confirmSelectionDialog.setData(getStringSkin( R.string.bstand_temp_error_hint2));
            confirmSelectionDialog.setConfirmSelectionListener(new ConfirmSelectionDialog.ConfirmSelectionListener() {
                @Override
                public void onSelectListener() {
                    // Only the control mode is written in this branch, then queried back so its
                    // reply refreshes kzType and the labels.
                    saveParamToDriver(1523, "" + sp_cabinet_temp.getSelectedItemPosition());
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, 1523, null);
                    TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));
                }

                @Override
                public void onCancleListener() {
                }
            });
            confirmSelectionDialog.show();
        }

    }


    /**
     * Removes every entry equal to addr; the comparison unboxes each Integer to int.
     */
    private void removeSetAddrList(int addr) {
        for (int i = 0; i < addrSetList.size(); i++) {
            if (addrSetList.get(i) == addr) {
                addrSetList.remove(i);
            }
        }
    }

    /**
     * Every board write from this screen goes through reqSetParameters with the fragment's group.
     */
    private void saveParamToDriver(int addr, String value) {
        TcnBoardIF.getInstance().reqSetParameters(mGrounp, addr, value);
    }

    /**
     * Highlights the given tab button and resets the other in btnList to the unselected drawable
     * and text colour.
     */
    private void show(Button showButton) {
        for (Button btn : btnList) {
            if (btn == showButton) {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_change) );
                btn.setTextColor(getContext().getResources().getColor(R.color.white) );
            } else {
                btn.setBackground(getContext().getDrawable(R.drawable.background_two_muen_color_un));
                btn.setTextColor(getContext().getResources().getColor(R.color.text_color_bt) );
            }
        }
    }


    /**
     * Clears the container first. A null or empty list leaves it empty; otherwise one row is built
     * per string and the labels and icons are refreshed.
     */
    private void bindDuration(final LinearLayout duration, List<String> value) {
        duration.removeAllViews();
        if (value == null || value.isEmpty())
            return;
        for (String s : value) {
            createDuration(duration, s);
        }
        updateDuration(duration);
    }

    /**
     * Reassigned by every createDuration call, so these fields always point at the most recently
     * built row.
     */
    TextView tv_value, tv_label;

    /**
     * Inflates one schedule row and appends it. The label starts from the container's tag, and
     * updateDuration then replaces it. Tapping the value opens a time picker and tapping the
     * button adds or removes a row; both are ignored unless paramType is 3 (custom).
     */
    private View createDuration(final LinearLayout group, String defValue) {
        final View target = View.inflate(getContext(), R.layout.bstand_v2_item_duration, null);
        group.addView(target);
        tv_label = target.findViewById(R.id.tv_label);
        tv_label.setText(String.valueOf(group.getTag()));
        tv_value = target.findViewById(R.id.tv_value);
        tv_value.setText(defValue);
        tv_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramType != 3) {
                    return;
                }
                clickDuration(group, (TextView) v);
            }
        });
        ImageView btn_add = target.findViewById(R.id.btn_add);
        btn_add.setVisibility(View.VISIBLE);
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paramType != 3) {
                    return;
                }
                clickAddOrRemove(group, target);
            }
        });
        return target;
    }


    /**
     * Relabels rows as "period 1", "period 2" and so on. Every button gets the bstand_ic_33_07
     * icon and the last gets bstand_ic_123_03, except when there are 3 rows, where it keeps
     * bstand_ic_33_07. For example, 2 rows give 33_07 then 123_03.
     */
    private void updateDuration(LinearLayout group) {
        int count = group.getChildCount();
        ImageView btn_add = null;// add/remove
        for (int i = 0; i < count; i++) {
            View child = group.getChildAt(i);
            btn_add = child.findViewById(R.id.btn_add);
            btn_add.setImageResource(R.drawable.bstand_ic_33_07);
            TextView tag = child.findViewById(R.id.tv_label);
            String tmp = String.valueOf((i + 1));
            tag.setText(String.format("%s %s", getStringSkin( R.string.bstand_temp_info_set_peroid1), tmp));
        }
        if (btn_add != null) {
            btn_add.setImageResource(R.drawable.bstand_ic_123_03);
        }
        if (btn_add != null && count == 3) {
            btn_add.setImageResource(R.drawable.bstand_ic_33_07);
        }
    }

    /**
     * Cancels any open picker, opens a new one starting from the row's current text, and writes
     * the chosen value back into that row.
     */
    private void clickDuration(LinearLayout group, TextView value) {
        if (timeDate != null) {
            timeDate.cancel();
        }
        timeDate = new DateSelectDialog(getContext(), value.getText().toString(), "", true, false);
        final TextView textView = value;
        timeDate.setCallback(new DateSelectDialog.Callback() {
            @Override
            public void onCallback(String value) {
                textView.setText(value);
                if (timeDate!=null)
                    timeDate.dismiss();
            }
        });
        timeDate.show();
    }

    /**
     * Adding and removing cannot both happen: adding needs the last row with fewer than 3 rows,
     * and removing needs a non-last row or exactly 3 rows.
     */
    private void clickAddOrRemove(LinearLayout group, View target) {
        int count = group.getChildCount();
        int index = group.indexOfChild(target);
        if (index < 0) {
            return;
        }
        // 在末位，则尝试添加
        boolean canAdd = index + 1 == count && count < DURATION_ID_MAX;
        // Examples: 1 row, index 0 adds; 2 rows, index 0 removes and index 1 adds; 3 rows, any
        // index removes that row, including the last.
        boolean canRemove = index < count - 1 || count == DURATION_ID_MAX;
        if (canAdd) {
            createDuration(group, "");
        }
        if (canRemove) {
            group.removeViewAt(index);
        }
        updateDuration(group);
    }


    /**
     * Null entries are skipped, so views missing from the layout do not stop the loop.
     */
    public void setViewListEnabled(List<View> views, boolean enabled) {
        for (View view : views) {
            if (null != view) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * Runs on the main thread, so the widget updates below need no handler. A null event is logged
     * and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        switch (cEventInfo.m_iEventID) {
            case 382:
                // lParam1 0 shows a 90-second loading dialog, 1 hides it, and -10 hides it and
                // shows the serial-port toast.
                if (0 == cEventInfo.m_lParam1) {
                    showLoading(getStringSkin( R.string.background_lift_action), 90);
                } else if (1 == cEventInfo.m_lParam1) {
                    hideLoading();
                } else if (-10 == cEventInfo.m_lParam1) {// 串口打不开
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getStringSkin( com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            case 394: // 设置参数结果
                // The acknowledged address comes in lParam1. The final hide and the 1527 re-query
                // happen only once every address in addrSetList has answered and no reset is
                // running.
                removeSetAddrList(cEventInfo.m_lParam1);
                if ((cEventInfo.m_lParam1 == 1525) && !isRestParam) {
                    TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));
                }
                if (!isRestParam && addrSetList.size() <= 0) {
                    hideLoading();
                    if (kzType == 0) {
                        TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));
                    }
                    TcnBoardIF.getInstance().reqQueryParameters(mGrounp, 1527, null);
                }
                break;
            case 1370://  初始化完成
                TcnBoardIF.getInstance().LoggerError("TemperatureControllerFragment   CMD_INITED  ", cEventInfo.toString());
                // The hardware version text is built from lParam1 and lParam4 between two skin
                // strings.
                temp_yj_version.setText(getStringSkin( R.string.background_machine_type) + cEventInfo.m_lParam1+ getStringSkin( R.string.background_main_bord_updata_now_v_text) +cEventInfo.m_lParam4);
                break;
            case 389: // 查询参数结果
            // Both result ids are handled the same way: lParam1 is the parameter address and
            // lParam2 its value. The address is removed from the pending list before the value is
            // applied.
            case 399:
                TcnBoardIF.getInstance().LoggerError("TemperatureControllerFragmentCMD_QUERY_PARAMETERS" + cEventInfo.m_iEventID, cEventInfo.toString());
                if (null != addrList) {
                    addrList .remove(Integer.valueOf(cEventInfo.m_lParam1));
                }

                switch (cEventInfo.m_lParam1) {
                    case 1522:// 温度单位
                        // 0 switches all temperature unit labels to Celsius, 1 to Fahrenheit; any
                        // other value leaves them unchanged.
                        if (cEventInfo.m_lParam2 == 0) {
                            tvXtWd_type.setText("℃");
                            mb_temp_type.setText("℃");
                            jw_temp_type.setText("℃");
                            zfq_temp_type.setText("℃");
                            tmep_hc_type.setText("℃");
                            seek_temp_type.setText("℃");
                            wenDuHuiCha_type.setText("℃");
                        } else if (cEventInfo.m_lParam2 == 1) {
                            tvXtWd_type.setText("℉");
                            mb_temp_type.setText("℉");
                            jw_temp_type.setText("℉");
                            zfq_temp_type.setText("℉");
                            tmep_hc_type.setText("℉");
                            seek_temp_type.setText("℉");
                            wenDuHuiCha_type.setText("℉");
                        }
                        break;
                    case 1001:// 当前模式
                        String work_model_arr[] = SkinUtil.getSkinArrayString(getContext(), R.array.bstand_temp_mode);
                        if (null != work_model) {
                            // The label mapping shifts the value: 0 shows entry 1, 1 shows entry
                            // 2, and anything else shows entry 0. The spinner, however, selects
                            // the raw value.
                            if (cEventInfo.m_lParam2 == 0) {
                                work_model.setText(work_model_arr[1]);
                            } else if (cEventInfo.m_lParam2 == 1) {
                                work_model.setText(work_model_arr[2]);
                            } else{
                                work_model.setText(work_model_arr[0]);
                            }
                        }
                        if(null != sp_work_mode) {
                            sp_work_mode.setSelection(cEventInfo.m_lParam2);
                        }
                        if (null != temp_model) {
                            temp_model.setText(getStringSkin( R.string.bstand_wky_mode));
                        }
                        // 继续执行 1549 的处理
                    case 1549:
                        // 0 shows "close" and any other value shows "open".
                        if (null != fs) {
                            if (cEventInfo.m_lParam2 == 0) {
                                fs.setText(getStringSkin( R.string.close));
                            } else {
                                fs.setText(getStringSkin( R.string.open));
                            }
                        }
                        break;
                    case 1002:// 目标设置温度
                        if (null != mb_temp) {
                            mb_temp.setText("" + cEventInfo.m_lParam2);
                        }
                        if (null != seek_temp_edit) {
                            seek_temp_edit.setText(String.valueOf(cEventInfo.m_lParam2));
                        }
                        break;
                    case 1503:// 箱体温度
                        if (null != tvXtWd) {
                            tvXtWd.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 1504:// 蒸发器温度
                        if (null != zfq_temp) {
                            // The values 1000 and -1000 are shown as "--" instead of a number.
                            if (cEventInfo.m_lParam2 != 1000 && cEventInfo.m_lParam2 != -1000) {
                                zfq_temp.setText("" + cEventInfo.m_lParam2);
                            } else {
                                zfq_temp.setText("--");
                            }
                        }
                        break;
                    case 1505:// 机外温度
                        if (null != jw_temp) {
                            if (cEventInfo.m_lParam2 != 1000 && cEventInfo.m_lParam2 != -1000) {
                                jw_temp.setText("" + cEventInfo.m_lParam2);
                            } else {
                                jw_temp.setText("--");
                            }
                        }
                        break;
                    case 1006: // 化霜周期
                        if (null != hs) {
                            hs.setText(getStringSkin( R.string.open));
                        }
                        if (null != hszq) {
                            hszq.setText("" + cEventInfo.m_lParam2);
                        }
                        if (null != huaSuangZhouQia_edit) {
                            huaSuangZhouQia_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 1007:// 化霜时间
                        if (null != hs_time) {
                            hs_time.setText("" + cEventInfo.m_lParam2);
                        }
                        if (null != huaSuangShiJian_edit) {
                            huaSuangShiJian_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 1501:// 温度回差dT
                        if (null != tmep_hc) {
                            tmep_hc.setText("" + cEventInfo.m_lParam2);
                        }
                        if (null != wenDuHuiCha_edit) {
                            wenDuHuiCha_edit.setText("" + cEventInfo.m_lParam2);
                        }
                        break;
                    case 1521://音效语种
                        if (null != yz_model) {
                            // lParam2 is used directly as the index into WM_LANGUAGE_TYPE, both
                            // for the status label and the picker text.
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        if (null != yz_mode) {
                            yz_mode.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        break;
                    case 1523://货柜温度控制模式
                        String sArray[] = new String[]{getStringSkin( R.string.bstand_jiaohumoshi), getStringSkin( R.string.bstand_tuojimoshi), getStringSkin( R.string.bstand_congjimoshi)};
                        // kzType follows the board's reported control mode, which decides how
                        // saveInfoData and preset changes behave.
                        kzType=cEventInfo.m_lParam2;
                        if (null != temp_kz_model) {
                            temp_kz_model.setText(sArray[cEventInfo.m_lParam2]);
                        }
                        if (null != sp_cabinet_temp) {
                            sp_cabinet_temp.setSelection(cEventInfo.m_lParam2);
                        }
                        break;
                    case 1527:// 防雾开关
                        if (cEventInfo.m_lParam2 == 1) {
                            if (null != cw) {
                                cw.setText(getStringSkin( R.string.open));
                            }
                        } else {
                            if (null != cw) {
                                cw.setText(getStringSkin( R.string.close));
                            }
                        }
                        // setChecked also fires the switch listener, which updates glassCW and the
                        // schedule visibility to match.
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
                    case 1524: //型号
                        String jx_group_arr[] = new String[]{getStringSkin( R.string.bstand_standard_model), getStringSkin( R.string.bstand_freezer), getStringSkin( R.string.bstand_double_evaporator)};
                        removeAddrList(104);
                        if (null != temp_type) {
                            temp_type.setText(jx_group_arr[cEventInfo.m_lParam2]);
                        }
                        if (null != jx_group_text) {
                            jx_group_text.setText(jx_group_arr[cEventInfo.m_lParam2]);
                        }
                        // jxType follows the reported type even though the radio group itself is
                        // not re-checked here.
                        jxType = cEventInfo.m_lParam2;
                        break;
                    case 1525:
                        // When the stored custom flag is set, the reported value is ignored and
                        // the custom preset is forced and unlocked. Otherwise the radio matches
                        // the value, and paramType takes lParam2 even when it is outside 0-3.
                        if (TcnShareUseData.getInstance().getOtherDataBoolen("TempParamType",false)) {
                            multiRowsRadioGroup.check(R.id.radioModelFour);
                            setViewListEnabled(viewList, true);
                            paramType=3;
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
                        break;
                    case 1230://WKYTimerV2型号
                        if (null != temp_model) {
                            // 0 selects the first entry of the controller list and any other value
                            // selects the second.
                            if (cEventInfo.m_lParam2 == 0) {
                                temp_model.setText(SkinUtil.getSkinArrayString(getContext(), R.array.temperature_controller_list)[0]);
                            } else {
                                temp_model.setText(SkinUtil.getSkinArrayString(getContext(), R.array.temperature_controller_list)[1]);
                            }
                        }
                        break;
                }
                // The round ends when the last pending address replies. The loading dialog is
                // hidden, a confirmed preset change shows one success toast, and the reset flag is
                // cleared so radio changes work normally again.
                if (addrList.size() <= 0) {
                    hideLoading();
                    if (isUpdateParam) {
                        isUpdateParam = false;
                        TcnUtilityUI.getToast(getContext(), getStringSkin( R.string.background_light_set_success));
                    }
                    if (isRestParam) {
                        isRestParam = false;
                    }
                }
                break;
        }

    }

    /**
     * Same removal as removeSetAddrList, applied to the pending query list.
     */
    private void removeAddrList(int addr) {
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }

    /**
     * Debug log through the board interface, tagged with the runtime class's simple name.
     */
    private void logx(String message) {
        TcnBoardIF.getInstance().LoggerDebug(getClass().getSimpleName(), message);
    }

    /**
     * The listener receives the outcome of every advanced login attempt made by showAdvancedLogin.
     */
    public void setOnAdvancedLoginListener(OnAdvancedLoginListener onAdvancedLoginListener) {
        this.onAdvancedLoginListener = onAdvancedLoginListener;
    }

    /**
     * Callback for the advanced login result, called with success or failure.
     */
    public interface OnAdvancedLoginListener{
        void onAdvancedLogin(boolean success);
    }
    /**
     * Every label on this screen is resolved through SkinUtil with the fragment's current context.
     */
    protected String getStringSkin(int id) {
        return SkinUtil.getSkinString(getContext(), id);
    }
}
