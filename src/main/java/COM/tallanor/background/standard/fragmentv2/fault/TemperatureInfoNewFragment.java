/*
 * Shows the temperature-controller parameters of one group and fills each row as the board
 * answers. onCreateViewLazy builds the labels, shows a loading hint and fills addrList with the
 * fifteen addresses in addr. It then starts a background thread that sends one query per address,
 * one second apart. Each reply reaches onMessageEvent on the main thread while the page is
 * resumed, and removeAddrList drops its address. The loading hint closes once addrList is empty. A
 * main-looper check 16000 ms after start opens a help dialog if more than five replies are still
 * missing.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.StandWKYTimerV2Control;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//温度模块数据
public class TemperatureInfoNewFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "TemperatureInfoFragment";
    /**
     * Group sent with every query and used for the TempMode lookup and the stored hysteresis key.
     * It stays -1 only when neither the two-argument constructor nor saved state supplies one.
     */
    private int mGrounp = -1;
    private Context mContext;

    private TextView tvXtWd, tvXtWd_type;         //系统温度
    private TextView mb_temp,mb_temp_type;          //目标温度
    private TextView jw_temp, jw_temp_type;   //机外温度
    private TextView zfq_temp, zfq_temp_type;  //蒸发器温度
    private TextView work_model;  //工作模式
    private TextView fs; //风扇
    private TextView cw;//除雾
    private TextView hs; //化霜
    private TextView hszq, hszq_type;//化霜周期
    private TextView hs_time, hs_time_type; //化霜自然时间
    private TextView tmep_hc, tmep_hc_type;   //温度回差
    private TextView temp_ysj_jg, temp_ysj_jg_type;   //压缩机保护时间间隔
    private TextView temp_kz_model;   //控制模式
    private TextView temp_type;   //温控类型
    private TextView temp_model; //温控模式
    private TextView temp_yj_version, temp_rj_version;

    private TextView temp_query_title1, temp_query_title2, temp_query_title3, temp_query_title4, temp_query_title5, temp_query_title6, temp_query_title7, temp_query_title8, temp_query_title9, temp_query_title10, temp_query_title11,
            temp_query_title12, temp_query_title13, temp_query_title14, temp_query_title15, temp_query_title16, temp_query_title17;
    private TextView yz_model;
    private TextView temp_query_title_zfq;

    /**
     * Addresses still waiting for a reply. It is refilled from addr on each view creation and
     * shrunk by removeAddrList; its size drives both hideLoading and the 16 s help check.
     */
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    // Holds the 16 s help check, so that leaving the page drops it with the view.
    private final Handler helpHandler = new Handler(Looper.getMainLooper());

    /**
     * Use this constructor. onCreateViewLazy calls mContext.getPackageManager(); with the
     * no-argument constructor mContext is taken at attach and the group stays at -1, unless a
     * page that the system restores takes it from its saved state.
     */
    public TemperatureInfoNewFragment(Context context, int grounp) {
        this.mContext = context;
        this.mGrounp = grounp;
    }

    public TemperatureInfoNewFragment() {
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
     * Sends the fifteen addresses in array order on a new thread, sleeping 1000 ms after each, so
     * the last request goes out about 14 s after the first. The replies come back as events, not
     * as return values, and are matched by address in onMessageEvent. An interrupt during a sleep
     * is printed and the loop goes on to the next address.
     */
    private void getParamAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < addr.length; i++) {
                    TcnBoardIF.getInstance().reqQueryParametersWs(mGrounp,addr[i], 130,0,-1,-1,"");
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
     * Order matters here: enTempType is read before init() because init picks the unit symbols
     * from it. addrList is filled before getParamAll starts, so no reply can arrive before its
     * address is listed as pending.
     */
    @Override
    protected void onCreateViewLazy(Bundle arg0) {
        setContentView(R.layout.fragment_v2_temperature_info);
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType",0);
        init();
        showLoading(getStringSkin(R.string.bstand_over_debug_hint70),16);
        // Clearing first keeps addresses from an earlier view creation from piling up; the list
        // then holds exactly the fifteen entries of addr.
        addrList.clear();
        for(int i = 0; i <addr.length ; i++ ) {
            addrList.add(addr[i]);
        }
        getParamAll();
        // The software version row shows this app's own versionName, looked up through mContext
        // rather than taken from the board.
        PackageInfo packageInfo = null;
        try {
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if(temp_rj_version!=null) {
            temp_rj_version.setText(packageInfo.versionName);
        }

        // The Handler is bound to the main looper, so the delayed check runs on the UI thread.
        helpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // With queries one second apart, all fifteen have been sent by 16 s. For example,
                // if 9 replies have arrived, 6 remain and 6 > 5 opens the dialog; with 10 replies,
                // 5 remain and no dialog is shown. isAdded() keeps the dialog from opening for a
                // fragment that has left its host.
                if(addrList.size()>5 && isAdded()) {
                    new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips),getStringSkin(R.string.bstand_temp_model_help_hint)).show();
                }
            }
        }, 16000);





        // Runs after init(), since every title view it writes is looked up there.
        setViewSkin();

    }

    /**
     * Sets the seventeen row titles plus the evaporator title from the skinned string set. It only
     * sets labels; values arrive later through onMessageEvent.
     */
    private void setViewSkin(){
        temp_query_title1.setText(getStringSkin(R.string.bstand_temp_model)); //温控模式
        temp_query_title17.setText(getStringSkin(R.string.language_settings)); //原装机型
        temp_query_title2.setText(getStringSkin(R.string.bstand_xiangtiwendu)); //箱体温度
        temp_query_title3.setText(getStringSkin(R.string.bstand_over_debug_hint111_temp)); //目标温度
        temp_query_title4.setText(getStringSkin(R.string.bstand_jiwaiwendu)); //机外温度
        temp_query_title_zfq.setText(getStringSkin(R.string.bstand_zhengfaqi_wendu)); //蒸发器温度
        temp_query_title5.setText(getStringSkin(R.string.bstand_temp_info_set_hint3)); //工作状态
        temp_query_title6.setText(getStringSkin(R.string.bstand_fan)); //风扇
        temp_query_title7.setText(getStringSkin(R.string.bstand_defogging)); //除雾
        temp_query_title8.setText(getStringSkin(R.string.bstand_defrost)); //化霜
        temp_query_title9.setText(getStringSkin(R.string.bstand_defrost_cycle)); //化霜周期
        temp_query_title10.setText(getStringSkin(R.string.bstand_over_debug_hint110_temp)); //化霜时间
        temp_query_title11.setText(getStringSkin(R.string.bstand_wenduhuicha)); //温度回差
        temp_query_title12.setText(getStringSkin(R.string.bstand_ysjbaohushijianjiange)); //压缩机保护时间间隔
        temp_query_title13.setText(getStringSkin(R.string.background_km_controlmode)); //控制模式
        temp_query_title14.setText(getStringSkin(R.string.bstand_wky_type)); //温控类型
        temp_query_title15.setText(getStringSkin(R.string.bstand_hardware_version)); //硬件版本
        temp_query_title16.setText(getStringSkin(R.string.bstand_software_version)); //软件版本
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();

        // The isRegistered guard stops a second register call from throwing when resume runs again
        // without a matching pause.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // After this, replies that arrive while the page is paused are not delivered here, so
        // their addresses stay in addrList.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Dropping the pending 16 s check first means the help runnable never fires after this
        // page's view is gone.
        helpHandler.removeCallbacksAndMessages(null);
        super.onDestroyViewLazy();
    }

    /**
     * @Title: init
     * @Description 初始化对象
     */

    private void init() {

        tvXtWd_type = (TextView) findViewById(R.id.tvXtWd_type);
        mb_temp_type= (TextView) findViewById(R.id.mb_temp_type);
        jw_temp_type= (TextView) findViewById(R.id.jw_temp_type);
        zfq_temp_type = (TextView) findViewById(R.id.zfq_temp_type);
        tmep_hc_type = (TextView) findViewById(R.id.tmep_hc_type);
        yz_model = (TextView) findViewById(R.id.yz_model);
        temp_query_title17 = (TextView) findViewById(R.id.temp_query_title17);
        hszq_type = (TextView) findViewById(R.id.hszq_type);
        hs_time_type=(TextView) findViewById(R.id.hs_time_type);
        temp_ysj_jg_type=(TextView) findViewById(R.id.temp_ysj_jg_type);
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
        temp_model   = (TextView) findViewById(R.id.temp_model);
        tvXtWd       = (TextView) findViewById(R.id.tvXtWd);
        mb_temp      = (TextView) findViewById(R.id.mb_temp);
        jw_temp      = (TextView) findViewById(R.id.jw_temp);
        zfq_temp      = (TextView) findViewById(R.id.zfq_temp);
        work_model   = (TextView) findViewById(R.id.work_model);
        fs           = (TextView) findViewById(R.id.fs);
        cw           = (TextView) findViewById(R.id.cw);
        hs           = (TextView) findViewById(R.id.hs);
        hszq         = (TextView) findViewById(R.id.hszq);
        hs_time      = (TextView) findViewById(R.id.hs_time);
        tmep_hc      = (TextView) findViewById(R.id.tmep_hc);
        temp_ysj_jg  = (TextView) findViewById(R.id.temp_ysj_jg);
        temp_kz_model = (TextView) findViewById(R.id.temp_kz_model);
        temp_type    = (TextView) findViewById(R.id.temp_type);
        temp_yj_version = (TextView) findViewById(R.id.temp_yj_version);
        // When either language flag is set, the mode and on/off value views are forced to
        // left-to-right text direction. Each view is null-checked because the layout may leave it
        // out.
        if(TcnBoardIF.getInstance().isSystemSpecialLanguage() || TcnBoardIF.getInstance().isBackgroundSpecialLanguage()) {
            if(temp_model!=null) {
                temp_model.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            if(temp_type!=null) {
                temp_type.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            if(work_model!=null) {
                work_model.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            if(hs!=null) {
                hs.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            if(fs!=null) {
                fs.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

            if(cw!=null) {
                cw.setTextDirection(View.TEXT_DIRECTION_LTR);
            }
            if(temp_kz_model!=null) {
                temp_kz_model.setTextDirection(View.TEXT_DIRECTION_LTR);
            }

        }
        temp_rj_version = (TextView) findViewById(R.id.temp_rj_version);
        // The hardware version row starts with the stored WKY485 text; a 1370 event later replaces
        // it with the machine type and board version.
        if(temp_yj_version !=null) {
            temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485",""));
        }
        // enTempType 1 shows ℉ on the five temperature units; any other value shows ℃. The numbers
        // in onMessageEvent are converted with the same test.
        if(enTempType == 1) {
            tvXtWd_type.setText("℉");
            mb_temp_type.setText("℉");
            jw_temp_type.setText("℉");
            zfq_temp_type.setText("℉");
            tmep_hc_type.setText("℉");
        } else {
            tvXtWd_type.setText("℃");
            mb_temp_type.setText("℃");
            jw_temp_type.setText("℃");
            zfq_temp_type.setText("℃");
            tmep_hc_type.setText("℃");
        }
        List<String> images = new ArrayList<>();
        if (images.isEmpty()) {
            images.add("");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_temp_model_info);
    }

    @Override
    protected int setMenuID() {
        return 504;
    }

    // 需要查询的温控参数地址
    private Integer addr[] = { 102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129 };
    /**
     * Supplies the TempMode whose getShowTempF converts only the target temperature (address 41).
     * The other temperatures use TcnUtility instead.
     */
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    /**
     * Unit choice read from the stored ENTempType setting, default 0; only the value 1 switches
     * the page to Fahrenheit.
     */
    int enTempType = 0;
    /**
     * Runs on the main thread, so the TextViews can be written directly. Events 399 and 389 carry
     * the address in m_lParam1 and its value in m_lParam2, and both use the same per-address
     * display rules. Each handled address is removed from addrList before the empty check.
     * Addresses not in the switch, and event IDs other than the four handled here, are logged and
     * leave the page unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {
            // Replaces the hardware version text with the machine type from m_lParam1 and the
            // board version from m_lParam4, each after its skinned label.
            case 1370:
                TcnBoardIF.getInstance().LoggerError(TAG+"   CMD_INITED  ", cEventInfo.toString());
                temp_yj_version.setText(getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1 + getStringSkin(R.string.background_main_bord_updata_now_v_text)+cEventInfo.m_lParam4);
                break;
            case 399:
                TcnBoardIF.getInstance().LoggerError(TAG+"   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                // The address comes from m_lParam1. Each case removes its address whether or not
                // its view exists, so a missing row never keeps the loading hint open.
                switch (cEventInfo.m_lParam1) {
                    // Target temperature: in Fahrenheit mode the raw value goes through the
                    // group's TempMode.getShowTempF; otherwise the raw value is shown as received.
                    case 41:
                        removeAddrList(41);
                        StandWKYTimerV2Control.TempMode temp_mode = mTempControl.query(mGrounp);
                        if(mb_temp!=null) {
                            String target_temp;
                            if(enTempType == 1) {
                                target_temp = temp_mode.getShowTempF(cEventInfo.m_lParam2) + "";
                            } else {
                                target_temp = cEventInfo.m_lParam2 + "";
                            }
                            mb_temp.setText(target_temp);
                        }
                        break;
                    // Addresses 102 and 105 show nothing; they only count toward closing the
                    // loading hint.
                    case 102:
                        removeAddrList(102);
                        break;
                    case 105:
                        removeAddrList(105);

                        break;

                    // m_lParam2 is used as an index into the bstand_temp_mode string array, so it
                    // has to be a valid position in that array. The temperature-mode row always
                    // gets the same fixed WKY mode text.
                    case 21:
                        removeAddrList(21);
                        String[] strs = getStringArraySkin(R.array.bstand_temp_mode);

                        if(work_model!=null){
                            work_model.setText(strs[cEventInfo.m_lParam2]);
                        }
                        if(temp_model != null) temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                        break;
                    // Fan row: 0 shows close and any other value shows open, while the defog row
                    // below shows open only for exactly 1.
                    case 129:
                        removeAddrList(129);
                        if(fs!=null){
                            if(cEventInfo.m_lParam2 == 0){
                                fs.setText(getStringSkin(R.string.close));
                            } else {
                                fs.setText(getStringSkin(R.string.open));
                            }
                        }

                        break;
                    case 107:
                        removeAddrList(107);
                        if(cEventInfo.m_lParam2 == 1){
                            if(cw!=null){
                                cw.setText(getStringSkin(R.string.open));
                            }
                        }else {
                            if(cw!=null){
                                cw.setText(getStringSkin(R.string.close));
                            }
                        }

                        break;
                    // Defrost row is set to open whenever address 50 answers, and m_lParam2 is
                    // shown as the defrost cycle.
                    case 50:
                        removeAddrList(50);
                        if(hs!=null)
                            hs.setText(getStringSkin(R.string.open));

                        if(hszq!=null)
                            hszq.setText(cEventInfo.m_lParam2+"");
                        break;
                    case 51:
                        removeAddrList(51);
                        if(hs_time!=null)
                            hs_time.setText(cEventInfo.m_lParam2+"");
                        break;
                    // Cabinet temperature; in Fahrenheit mode the Celsius value is converted with
                    // TcnUtility.tempCNumber_TO_tempFNumber before display. Addresses 46 and 45
                    // below follow the same rule.
                    case 44:
                        removeAddrList(44);
                        if(tvXtWd!=null)
                            if(enTempType == 1) {
                                tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                tvXtWd.setText("" + cEventInfo.m_lParam2);
                            }
                        break;
                    case 46:
                        removeAddrList(46);
                        if(jw_temp!=null)
                            if(enTempType == 1) {
                                jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                jw_temp.setText("" + cEventInfo.m_lParam2);
                            }

                        break;
                    case 45:
                        removeAddrList(45);
                        if(zfq_temp!=null)
                            if(enTempType == 1) {
                                zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                zfq_temp.setText("" + cEventInfo.m_lParam2);
                            }
                        break;
                    // The control-mode labels hold three entries, so m_lParam2 must be 0, 1 or 2.
                    case 103:
                        String[] strings = {getStringRes(R.string.bstand_jiaohumoshi), getStringRes(R.string.bstand_tuojimoshi), getStringRes(R.string.bstand_congjimoshi)};
                        removeAddrList(103);
                        if(temp_kz_model!=null)
                            temp_kz_model.setText(strings[cEventInfo.m_lParam2]);
                        break;
                    // The controller-type labels hold three entries, indexed by m_lParam2 from 0
                    // to 2. The same value also sets the compressor protection interval row.
                    case 104:
                        String[] temp_types = {getStringRes(R.string.bstand_standard_model), getStringRes(R.string.bstand_freezer), getStringRes(R.string.bstand_double_evaporator)};
                        removeAddrList(104);
                        if(temp_type!=null)
                            temp_type.setText(temp_types[cEventInfo.m_lParam2]);
                        // The interval is not read from the board: a type value of 1 shows 2, and
                        // any other value shows 5.
                        if(temp_ysj_jg!=null) {
                            if(cEventInfo.GetlParam2()==1) {
                                temp_ysj_jg.setText(String.valueOf(2));
                            } else {
                                temp_ysj_jg.setText(String.valueOf(5));
                            }
                        }
                        break;

                    // Hysteresis in Fahrenheit mode prefers the value stored for this group when
                    // it is close to the board's converted value. For example, stored 10 and
                    // converted 12 differ by 2 < 5, so 10 is shown. Stored 10 and converted 18
                    // differ by 8, so 18 is shown. In Celsius mode the raw value is shown.
                    case 42:
                        removeAddrList(42);
                        if(enTempType == 1) {
                            int wendhc_edit = TcnShareUseData.getInstance().getOtherDataInt("wenDuHuiCha_edit_TempF"+mGrounp,0);
                            int tempF = TcnUtility.tempCNumber_TO_tempFNumber_Scalar(String.valueOf(cEventInfo.m_lParam2)).intValue();
                            if(Math.abs(wendhc_edit-tempF) < 5) {
                                if(tmep_hc!=null) {
                                    tmep_hc.setText(String.valueOf(wendhc_edit));
                                }
                            } else {
                                if(tmep_hc!=null) {
                                    tmep_hc.setText(String.valueOf(tempF));
                                }
                            }

                        } else {
                            if(tmep_hc!=null)
                                tmep_hc.setText(""+cEventInfo.m_lParam2);
                        }

                        break;
                    // Original-model row: m_lParam2 indexes TcnConstant.WM_LANGUAGE_TYPE, so it
                    // has to be within that array's bounds.
                    case 101:
                        removeAddrList(101);
                        if(yz_model!=null) {
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        break;
                }
                // The hint closes on the reply that empties addrList, whichever address that is.
                // Replies after that just update their row.
                if(addrList.size() <= 0) {
                    hideLoading();
                }
                break;
            // Same per-address handling as 399, but only addresses 44 and 46 here turn 1000 or
            // -1000 into "--". The evaporator value in 45 is converted or shown as received.
            case 389:
                // 与查询结果相同，箱体温度和机外温度为 1000/-1000 时显示 "--"
                switch (cEventInfo.m_lParam1) {
                    case 41:
                        removeAddrList(41);
                        StandWKYTimerV2Control.TempMode target_mode = mTempControl.query(mGrounp);
                        if(mb_temp!=null) {
                            String target_temp;
                            if(enTempType == 1) {
                                target_temp = target_mode.getShowTempF(cEventInfo.m_lParam2) + "";
                            } else {
                                target_temp = cEventInfo.m_lParam2 + "";
                            }
                            mb_temp.setText(target_temp);
                        }
                        break;
                    case 102:
                        removeAddrList(102);
                        break;
                    case 105:
                        removeAddrList(105);
                        break;
                    case 21:
                        removeAddrList(21);
                        String[] modes = getStringArraySkin(R.array.bstand_temp_mode);
                        if(work_model!=null){
                            work_model.setText(modes[cEventInfo.m_lParam2]);
                        }
                        if(temp_model != null) temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                        break;
                    case 129:
                        removeAddrList(129);
                        if(fs!=null){
                            if(cEventInfo.m_lParam2 == 0){
                                fs.setText(getStringSkin(R.string.close));
                            } else {
                                fs.setText(getStringSkin(R.string.open));
                            }
                        }
                        break;
                    case 107:
                        removeAddrList(107);
                        if(cEventInfo.m_lParam2 == 1){
                            if(cw!=null){
                                cw.setText(getStringSkin(R.string.open));
                            }
                        }else {
                            if(cw!=null){
                                cw.setText(getStringSkin(R.string.close));
                            }
                        }
                        break;
                    case 50:
                        removeAddrList(50);
                        if(hs!=null)
                            hs.setText(getStringSkin(R.string.open));

                        if(hszq!=null)
                            hszq.setText(cEventInfo.m_lParam2+"");
                        break;
                    case 51:
                        removeAddrList(51);
                        if(hs_time!=null)
                            hs_time.setText(cEventInfo.m_lParam2+"");
                        break;
                    case 44:
                        removeAddrList(44);
                        if(cEventInfo.m_lParam2==1000 ||cEventInfo.m_lParam2==-1000){
                            if(tvXtWd!=null){
                                tvXtWd.setText("--");
                            }
                        }
                        else {
                            if(tvXtWd!=null)
                                if(enTempType == 1) {
                                    tvXtWd.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    tvXtWd.setText("" + cEventInfo.m_lParam2);
                                }
                        }
                        break;
                    case 46:
                        removeAddrList(46);
                        if(cEventInfo.m_lParam2==1000 ||cEventInfo.m_lParam2==-1000){
                            if(jw_temp!=null){
                                jw_temp.setText("--");
                            }
                        }
                        else {
                            if(jw_temp!=null)
                                if(enTempType == 1) {
                                    jw_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                                } else {
                                    jw_temp.setText("" + cEventInfo.m_lParam2);
                                }
                        }
                        break;
                    // No ±1000 check here: the evaporator value goes straight to the unit
                    // conversion or to plain text.
                    case 45:
                        removeAddrList(45);
                        if(zfq_temp!=null)
                            if(enTempType == 1) {
                                zfq_temp.setText(TcnUtility.tempCNumber_TO_tempFNumber(String.valueOf(cEventInfo.m_lParam2)).toString());
                            } else {
                                zfq_temp.setText("" + cEventInfo.m_lParam2);
                            }
                        break;
                    case 103:
                        String[] control_modes = {getStringRes(R.string.bstand_jiaohumoshi), getStringRes(R.string.bstand_tuojimoshi), getStringRes(R.string.bstand_congjimoshi)};
                        removeAddrList(103);
                        if(temp_kz_model!=null)
                            temp_kz_model.setText(control_modes[cEventInfo.m_lParam2]);
                        break;
                    case 104:
                        String[] type_names = {getStringRes(R.string.bstand_standard_model), getStringRes(R.string.bstand_freezer), getStringRes(R.string.bstand_double_evaporator)};
                        removeAddrList(104);
                        if(temp_type!=null)
                            temp_type.setText(type_names[cEventInfo.m_lParam2]);
                        if(temp_ysj_jg!=null) {
                            if(cEventInfo.GetlParam2()==1) {
                                temp_ysj_jg.setText(String.valueOf(2));
                            } else {
                                temp_ysj_jg.setText(String.valueOf(5));
                            }
                        }
                        break;
                    case 42:
                        removeAddrList(42);
                        if(enTempType == 1) {
                            int wendhc_edit = TcnShareUseData.getInstance().getOtherDataInt("wenDuHuiCha_edit_TempF"+mGrounp,0);
                            int tempF = TcnUtility.tempCNumber_TO_tempFNumber_Scalar(String.valueOf(cEventInfo.m_lParam2)).intValue();
                            if(Math.abs(wendhc_edit-tempF) < 5) {
                                if(tmep_hc!=null) {
                                    tmep_hc.setText(String.valueOf(wendhc_edit));
                                }
                            } else {
                                if(tmep_hc!=null) {
                                    tmep_hc.setText(String.valueOf(tempF));
                                }
                            }
                        } else {
                            if(tmep_hc!=null)
                                tmep_hc.setText(""+cEventInfo.m_lParam2);
                        }
                        break;
                    case 101:
                        removeAddrList(101);
                        if(yz_model!=null) {
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }
                        break;
                }
                if(addrList.size() <= 0) {
                    hideLoading();
                }
                break;
            // Driven by m_lParam1: 0 opens the loading hint with the lift-action text, 1 closes
            // it, and -10 closes it and shows a toast asking to check the serial port. Other
            // values change nothing.
            case 382:
                if(0==cEventInfo.m_lParam1)  {
                    showLoading(getStringSkin(R.string.background_lift_action),90);
                } else if(1==cEventInfo.m_lParam1)  {
                    hideLoading();
                } else if(-10==cEventInfo.m_lParam1){
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(),getStringSkin(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
        }
    }

    /**
     * Removes each entry equal to addr; the Integer in the list is unboxed for the == comparison.
     * After a removal the index still moves on, so an entry that slides into slot i is not checked
     * again. Since addr holds no duplicates, each call removes at most one entry. An address that
     * is already gone leaves the list unchanged.
     */
    private void  removeAddrList(int addr) {
        for(int i = 0; i<addrList.size(); i++) {
            if(addrList.get(i) == addr) {
                addrList.remove(i);
            }
        }
    }
}
