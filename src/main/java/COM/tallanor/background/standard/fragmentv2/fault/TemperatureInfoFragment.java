/*
 * Shows a temperature-controller status page for one group. When the view is built, it queues
 * fifteen parameter addresses as pending and sends one 485 query per second for them on a
 * background thread. EventBus delivers each reply to onMessageEvent, which fills the matching row
 * and removes that address from the pending list. The loading overlay is hidden once that list is
 * empty. A main-thread check 16 s after the queries start shows a help dialog if more than five
 * addresses are still unanswered.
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

/**
 * Replies reach the view only while the page is resumed, because the EventBus subscription is tied
 * to onResumeLazy and onPauseLazy.
 */
public class TemperatureInfoFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private static final String TAG = "TemperatureInfoFragment";
    //温控模式
    private TextView temp_model;
    //箱体温度
    private TextView tvXtWd;
    /**
     * Shows the target temperature, filled from parameter 41.
     */
    private TextView mb_temp;
    //机外温度
    private TextView jw_temp;
    //蒸发器温度
    private TextView zfq_temp;
    //工作模式
    private TextView work_model;
    /**
     * Value views for the remaining parameter rows, each filled by one case in onMessageEvent or
     * by init.
     */
    private TextView fs;
    private TextView cw;
    private TextView hs;
    private TextView hszq;
    private TextView hs_time;
    private TextView tmep_hc;
    private TextView temp_ysj_jg;
    private TextView temp_kz_model;
    private TextView temp_type;
    private TextView temp_yj_version;
    private TextView temp_rj_version;
    /**
     * Set by the two-argument constructor, or by onAttach when no constructor supplied one.
     */
    private Context mContext;
    /**
     * The no-argument constructor leaves this at -1, and queries are then sent with group -1. A
     * page that the system restores takes it back from its saved state.
     */
    private int mGrounp = -1;
    //wky485没有返回的命令集合
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<>();
    // Holds the 16 s help check, so that leaving the page drops it with the view.
    private final Handler helpHandler = new Handler(Looper.getMainLooper());
    /**
     * Used only for parameter 41, to get the TempMode of this group that converts the target
     * temperature to Fahrenheit.
     */
    private final StandWKYTimerV2Control.TempControl mTempControl = new StandWKYTimerV2Control.TempControl();
    /**
     * A value of 1 means show Fahrenheit; any other value means Celsius. It is read before init so
     * the unit labels match.
     */
    int enTempType = 0;
    private TextView yz_model;
    private TextView temp_query_title1;
    private TextView temp_query_title2;
    private TextView temp_query_title3;
    private TextView temp_query_title4;
    private TextView temp_query_title_zfq;
    private TextView temp_query_title5;
    private TextView temp_query_title6;
    private TextView temp_query_title7;
    private TextView temp_query_title8;
    private TextView temp_query_title9;
    private TextView temp_query_title10;
    private TextView temp_query_title11;
    private TextView temp_query_title12;
    private TextView temp_query_title13;
    private TextView temp_query_title14;
    private TextView temp_query_title15;
    private TextView temp_query_title16;
    private TextView temp_query_title17;
    private TextView tmep_hc_type;
    private TextView zfq_temp_type;
    private TextView jw_temp_type;
    private TextView mb_temp_type;
    private TextView tvXtWd_type;
    private TextView hszq_type;
    private TextView hs_time_type;
    private TextView temp_ysj_jg_type;

    /**
     * Stores the context and the controller group that every query and saved Fahrenheit key uses.
     */
    public TemperatureInfoFragment(Context context, int iGroup) {
        mContext = context;
        mGrounp = iGroup;

    }

    public TemperatureInfoFragment() {

    }

    /**
     * A context already given to the constructor is kept; the attach context is only a fallback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The load time is set before super.onCreate runs.
        setLoad_time(500 );
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Uses the key written in onSaveInstanceState, and falls back to the current group
            // when the key is absent.
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must stay identical to the one read in onCreate, or a restored page queries with
        // group -1.
        outState.putInt("grounp", mGrounp);
    }


    //依次查询的wky485参数地址
    private Integer[] addr = {102, 21, 41, 42, 44, 45, 46, 50, 51, 101, 103, 104, 105, 107, 129};

    /**
     * 循环遍历所有的参数
     */
    private void getParamAll() {
        // The loop runs off the main thread because it sleeps between requests. Fifteen addresses
        // at one-second spacing put the last request about 14 s after the first.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i=0; i<addr.length; i++) {
                    // The third argument is passed as null. Results are not returned here; they
                    // arrive later as events handled in onMessageEvent.
                    TcnBoardIF.getInstance().reqQueryParameters485(mGrounp, addr[i], null);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is only printed, and the loop goes on to the next address.
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout must be set before init looks up its views.
        setContentView(R.layout.fragment_v2_temperature_info);
        // The unit setting is loaded before init, because init picks the ℃ or ℉ labels from it.
        enTempType = TcnShareUseData.getInstance().getOtherDataInt("ENTempType", 0);//摄氏度华氏度
        init();
        showLoading(getStringSkin(R.string.bstand_over_debug_hint70),16);

        // The pending list is reset to all fifteen addresses before any query goes out, so even an
        // early reply finds its entry to remove.
        addrList.clear();

        for (int i=0; i<addr.length; i++) {
            addrList.add(addr[i]);
        }
        getParamAll();//查询所有的参数


        PackageInfo packageInfo = null;
        try {
            // The app's own version name goes into the software version row.
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (temp_rj_version != null) {
            temp_rj_version.setText(packageInfo.versionName);
        }
        // The check runs on the main looper. helpHandler holds it, so onDestroyViewLazy can cancel
        // it.
        helpHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, 9 replies in 16 s leave 6 pending and the dialog shows, while 10
                // replies leave 5 and it does not. isAdded keeps the dialog from opening on a
                // detached page.
                if (addrList.size()>5 && isAdded()){  //仍有5条以上参数没有返回时弹出帮助提示
                    new HelpDialog(getContext()).setDesText(getStringSkin(R.string.tips),getStringSkin(R.string.bstand_temp_model_help_hint)).show();

                }
            }


        }, 16000);



        // Runs after init, because it writes into the title views that init found.
        setViewSkin();

    }

    /**
     * Fills every row title with a skin string. The title views must already be set by init.
     */
    private void setViewSkin() {

        temp_query_title1.setText(getStringSkin(R.string.bstand_temp_model));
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
        temp_query_title13.setText(getStringSkin(R.string.background_km_controlmode));
        temp_query_title14.setText(getStringSkin(R.string.bstand_wky_type));
        temp_query_title15.setText(getStringSkin(R.string.bstand_hardware_version));
        temp_query_title16.setText(getStringSkin(R.string.bstand_software_version));


    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // The guard prevents a second registration when the page resumes more than once.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
        // While paused, replies are not received, so their addresses stay pending and their rows
        // keep their old text.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroyViewLazy() {
        // Drops the pending 16 s help check before the base class tears down the view.
        helpHandler.removeCallbacksAndMessages(null);
        super.onDestroyViewLazy();
    }

    /**
     * Binds every title, value and unit view. It sets the hardware version from the stored
     * "WKY485" value, which event 1370 may later replace, and it sets the unit labels.
     */
    private void init() {
        tvXtWd_type = (TextView) findViewById(R.id.tvXtWd_type);
        mb_temp_type = (TextView) findViewById(R.id.mb_temp_type);
        jw_temp_type = (TextView) findViewById(R.id.jw_temp_type);
        zfq_temp_type = (TextView) findViewById(R.id.zfq_temp_type);
        tmep_hc_type = (TextView) findViewById(R.id.tmep_hc_type);
        yz_model = (TextView) findViewById(R.id.yz_model);
        temp_query_title17 = (TextView) findViewById(R.id.temp_query_title17);
        hszq_type = (TextView) findViewById(R.id.hszq_type);
        hs_time_type = (TextView) findViewById(R.id.hs_time_type);
        temp_ysj_jg_type = (TextView) findViewById(R.id.temp_ysj_jg_type);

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

        if (temp_yj_version != null) {
            temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485", ""));
        }

        // Only the five temperature rows get unit labels; the other rows show plain numbers.
        if (enTempType == 1) {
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


        List<String> list = new ArrayList<>();
        if (list.isEmpty()) {
            list.add("");
        }


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Delivered on the main thread, so the handler can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (cEventInfo == null) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        // Every non-null event is logged before it is dispatched.
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {
            // A first parameter of 0 shows a loading overlay, 1 hides it, and -10 hides it and
            // shows a toast. Any other value does nothing.
            case 382:
                if (0 == cEventInfo.m_lParam1) {
                    showLoading(getStringSkin(R.string.background_lift_action), 90);
                } else if (1 == cEventInfo.m_lParam1) {
                    hideLoading();
                } else if (-10 == cEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getStringSkin(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
                break;
            case 1370: {
                TcnBoardIF.getInstance().LoggerError(TAG + "   CMD_INITED  ", cEventInfo.toString());
                // Replaces the stored hardware version text with the machine type from m_lParam1
                // and the version from m_lParam4.
                temp_yj_version.setText(getStringSkin(R.string.background_machine_type) + cEventInfo.m_lParam1 + getStringSkin(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);
            }
            break;
            case 389:
            case 399:
                // 399 为查询参数的结果，389 时无效温度(±1000)显示为"--"
                boolean isQueryResult = cEventInfo.m_iEventID == 399;
                if (isQueryResult) {
                    TcnBoardIF.getInstance().LoggerError(TAG + "   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                }


                // m_lParam1 is the parameter address and m_lParam2 its value. Each case removes
                // its address first, so the pending count drops even if its view is missing.
                switch (cEventInfo.m_lParam1) {

                    case 41://目标温度
                        removeAddrList(41);
                        StandWKYTimerV2Control.TempMode query = mTempControl.query(mGrounp);
                        String tempStr = "";
                        if (enTempType == 1) {  //是否开启华氏度
                            // Only this row converts through TempMode; the other temperature rows
                            // use TcnUtility.
                            tempStr = tempStr + query.getShowTempF(cEventInfo.m_lParam2);
                        } else {
                            tempStr = tempStr + cEventInfo.m_lParam2;
                        }
                        if (mb_temp != null) {
                            mb_temp.setText(tempStr);
                        }
                        break;
                    case 44://箱体温度
                        removeAddrList(44);
                        if (tvXtWd != null) {
                            String tempValue = String.valueOf(cEventInfo.m_lParam2);
                            // For example, event 389 with 1000 shows "--". Event 399 with 1000
                            // shows the number, converted to Fahrenheit when that is enabled.
                            if (!isQueryResult && (cEventInfo.m_lParam2 == 1000 || cEventInfo.m_lParam2 == -1000)) {
                                tvXtWd.setText("--");
                            } else {
                                if (enTempType == 1) {  //是否开启华氏度
                                    tempValue = TcnUtility.tempCNumber_TO_tempFNumber(tempValue).toString();
                                }
                                tvXtWd.setText(tempValue);
                            }
                        }
                        break;
                    case 46://机外温度
                        removeAddrList(46);
                        if (jw_temp != null) {
                            String tempValue = String.valueOf(cEventInfo.m_lParam2);
                            if (!isQueryResult && (cEventInfo.m_lParam2 == 1000 || cEventInfo.m_lParam2 == -1000)) {
                                jw_temp.setText("--");
                            } else {
                                if (enTempType == 1) {  //是否开启华氏度
                                    tempValue = TcnUtility.tempCNumber_TO_tempFNumber(tempValue).toString();
                                }
                                jw_temp.setText(tempValue);
                            }
                        }
                        break;
                    // Unlike rows 44 and 46, this row has no ±1000 check, so such a value is shown
                    // as a number.
                    case 45://蒸发温度
                        removeAddrList(45);
                        if (zfq_temp != null) {
                            String tempValue = String.valueOf(cEventInfo.m_lParam2);
                            if (enTempType == 1) {  //是否开启华氏度
                                tempValue = TcnUtility.tempCNumber_TO_tempFNumber(tempValue).toString();
                            }
                            zfq_temp.setText(tempValue);
                        }
                        break;

                    // A value of 0 shows closed; any other value shows open.
                    case 129:
                        removeAddrList(129);
                        if (fs != null) {
                            if (cEventInfo.m_lParam2 == 0) {
                                fs.setText(getStringSkin(R.string.close));
                            } else {
                                fs.setText(getStringSkin(R.string.open));
                            }
                        }
                        break;
                    case 104://柜型
                        removeAddrList(104);
                        // m_lParam2 picks one of three names, so the expected values are 0 to 2.
                        String[] typeNames = {
                                getStringRes(R.string.bstand_standard_model),
                                getStringRes(R.string.bstand_freezer),
                                getStringRes(R.string.bstand_double_evaporator),
                        };
                        if (temp_type != null) {
                            temp_type.setText(typeNames[cEventInfo.m_lParam2]);
                        }
                        if (temp_ysj_jg != null) {
                            // A cabinet type of 1 shows a compressor interval of 2; any other type
                            // shows 5. This row is derived from the type, not queried.
                            if (cEventInfo.GetlParam2() == 1)
                            {
                                temp_ysj_jg.setText(String.valueOf(2));
                            } else {
                                temp_ysj_jg.setText(String.valueOf(5));
                            }
                        }
                        break;
                    case 103://控制模式
                        removeAddrList(103);
                        // Values 0 to 2 select one of the three control mode names.
                        String[] strings = {
                                getStringRes(R.string.bstand_jiaohumoshi),
                                getStringRes(R.string.bstand_tuojimoshi),
                                getStringRes(R.string.bstand_congjimoshi),
                        };
                        if (temp_kz_model != null) {
                            temp_kz_model.setText(strings[cEventInfo.m_lParam2]);
                        }
                        break;
                    // Only cleared from the pending list; no row shows it.
                    case 105:
                        removeAddrList(105);
                        break;
                    case 101://语种
                        removeAddrList(101);
                        if (yz_model != null) {
                            // The value is used as an index into the language names in
                            // TcnConstant.
                            yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        }

                        break;

                    // Only cleared from the pending list; no row shows it.
                    case 102:
                        removeAddrList(102);
                        break;
                    case 42://温度回差
                        removeAddrList(42);
                        // The hysteresis is a difference, so it goes through the scalar conversion
                        // rather than the absolute one. For example, a saved value of 9 and a
                        // converted 7 differ by 2, so 9 is shown; a saved 0 and a converted 9
                        // differ by 9, so 9 is shown. Event 389 or Celsius mode shows the raw
                        // value.
                        if (isQueryResult && enTempType == 1) {  //是否开启华氏度
                            int setTempF = TcnShareUseData.getInstance().getOtherDataInt("wenDuHuiCha_edit_TempF" + mGrounp, 0);
                            int tempF = TcnUtility.tempCNumber_TO_tempFNumber_Scalar(String.valueOf(cEventInfo.m_lParam2)).intValue();
                            //温度差的绝对值小于5度时显示保存的华氏度设置值，否则显示查询到的温度
                            if (Math.abs(setTempF - tempF) < 5) {
                                if (tmep_hc != null) {
                                    tmep_hc.setText(String.valueOf(setTempF));
                                }
                            } else {
                                if (tmep_hc != null) {
                                    tmep_hc.setText(String.valueOf(tempF));
                                }
                            }
                        } else {
                            if (tmep_hc != null) {
                                tmep_hc.setText(cEventInfo.m_lParam2 + "");
                            }
                        }
                        break;
                    // Shown exactly as received.
                    case 51:
                        removeAddrList(51);
                        if (hs_time != null) {
                            hs_time.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 50:
                        removeAddrList(50);
                        // Any reply for address 50 marks the defrost row as open; the value itself
                        // goes to the cycle row.
                        if (hs != null) {
                            hs.setText(getStringSkin(R.string.open));
                        }
                        if (hszq != null) {
                            hszq.setText(cEventInfo.m_lParam2 + "");
                        }
                        break;
                    case 107:
                        removeAddrList(107);
                        // Only a value of 1 shows open; every other value shows closed.
                        if (cEventInfo.m_lParam2 == 1) {
                            if (cw != null) {
                                cw.setText(getStringSkin(R.string.open));
                            }
                        } else {
                            if (cw != null) {
                                cw.setText(getStringSkin(R.string.close));
                            }
                        }
                        break;
                    case 21://工作模式
                        removeAddrList(21);
                        // The value indexes the skin string array of work modes. The temp_model
                        // row then gets one fixed mode label.
                        String[] tagStrs = getStringArraySkin(R.array.bstand_temp_mode);
                        if (work_model != null) {
                            work_model.setText(tagStrs[cEventInfo.m_lParam2]);
                        }
                        if (temp_model !=null){
                            temp_model.setText(getStringSkin(R.string.bstand_wky_mode));
                        }
                        break;
                }

                // This check runs after every 389 or 399 event, including ones whose address was
                // not pending.
                if (addrList.size() <= 0) {
                    hideLoading();
                }
                break;
        }
    }


    /**
     * 移除已经返回的参数地址
     *
     * @param cmd 参数地址
     */

    private void removeAddrList(int cmd) {
        // The Integer in the list unboxes for ==, so values are compared, not references. An
        // address that is not pending leaves the list unchanged. addr has no repeated values, so
        // each address is in the list at most once.
        for (int i = 0; i < addrList.size(); i++) {
            if (addrList.get(i) == cmd) {
                addrList.remove(i);
            }
        }
    }

    /**
     * Gives the base class no menu title.
     */
    @Override
    protected String setMenuTitle() {
        return null;
    }

    /**
     * Gives the base class menu id 0.
     */
    @Override
    protected int setMenuID() {
        return 0;
    }
}
