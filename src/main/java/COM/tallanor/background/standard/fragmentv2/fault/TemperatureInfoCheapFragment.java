/*
 * Shows a temperature-controller parameter page. Once the user passes an advanced login, it
 * queries a fixed set of parameter addresses through the board's RS485 interface and fills in text
 * views as replies arrive on the EventBus. start() seeds addrList with every address in addr,
 * shows a loading dialog and starts a background thread that sends one query per second for the
 * group in mGrounp. onMessageEvent removes each answered address from addrList and hides the
 * dialog once the list is empty. Sixteen seconds after start, a help dialog opens if more than
 * five addresses are still unanswered. The subscriber is registered only between onResume and
 * onPause, so replies arriving while paused are not shown.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoadingDialog;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragment.setup.BaseFragment;
import com.tallanor.background.standard.fragmentv2.dialog.HelpDialog;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TemperatureInfoCheapFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "TemperatureInfoFragment";
    /**
     * The *_type views hold the unit text shown beside a value. Only the four temperature-related
     * ones are rewritten by the unit reply (address 0x66); the others keep their layout text.
     */
    private TextView tvXtWd_type;//系统温度  单位
    private TextView mb_temp_type;//目标温度  单位
    private TextView jw_temp_type;//机舱温度  单位
    private TextView tmep_hc_type;//探头缓存  单位
    private TextView yz_model;//压缩机启动模式
    private TextView hszq_type;//化霜周期  单位
    private TextView hs_time_type;// 化霜时间  单位
    private TextView temp_ysj_jg_type;// 延时间隔  单位

    private TextView temp_query_title1;
    private TextView temp_query_title2;
    private TextView temp_query_title3;
    private TextView temp_query_title4;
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

    /**
     * Value views filled from parameter replies. The handlers null-check most of them, so a layout
     * that lacks one of these ids just skips that value.
     */
    private TextView temp_model;//控制板温控类型
    private TextView tvXtWd;//系统温度  单位
    private TextView mb_temp;//目标温度  单位
    private TextView jw_temp;//机舱温度  单位
    private TextView work_model;//制冷控制单元  单位
    private TextView fs;//风扇 单位
    private TextView cw;//仓位 单位
    private TextView hs;//化霜 单位
    private TextView hszq;//化霜周期  单位
    private TextView hs_time;// 化霜时间  单位
    private TextView tmep_hc;// 探头缓冲  单位
    private TextView temp_ysj_jg;// 延时间隔  单位
    private TextView temp_kz_model;// 压缩机控制类型
    private TextView temp_type;//控制温度类型
    private TextView temp_yj_version;//硬件版本号
    private TextView temp_rj_version;//软件版本号;
    /**
     * Created lazily by showLoading and then reused for every later show and hide. isShowLoading
     * and hideLoading treat a null dialog as "not shown".
     */
    private LoadingDialog mLoading;


    /**
     * Used for the package lookup in start() and for string lookups in the event handlers. It
     * comes from the constructor, or from onAttach when the constructor did not supply one.
     */
    private Context mContext;


    /**
     * mContext and mGrounp are set by the two-argument constructor; the no-argument one leaves the
     * group at -1. A page that the system restores takes the context at attach and the group from
     * its saved state.
     */
    private int mGrounp = -1;

    /**
     * Becomes true only after a successful advanced login. It is never reset, so later visibility
     * changes skip the login dialog and go straight to start().
     */
    private boolean advanced = false;

    public TemperatureInfoCheapFragment() {
    }

    /**
     * The group passed here is sent with every parameter query and is kept across recreation
     * through the saved-state key "grounp".
     */
    public TemperatureInfoCheapFragment(Context context, int grounp) {
        this.mContext = context;
        this.mGrounp = grounp;
    }

    /**
     * Receives every login result, success or failure. On success the fragment has already called
     * start() before the listener is told.
     */
    public interface OnAdvancedLoginListener {
        void onAdvancedLogin(boolean result);
    }

    private OnAdvancedLoginListener onAdvancedLoginListener;

    /**
     * 需要密码时显示高级登录
     */
    private void showAdvancedLogin() {
        // The dialog is made non-cancelable, so it closes only through its callback.
        LoginV2Dialog popup = new LoginV2Dialog(getContext());
        popup.setCancelable(false);
        popup.setCallback(new LoginV2Dialog.Callback() {
            @Override
            public void onCallback(Boolean success) {
                // advanced must be set before start() so that later calls to setUserVisibleHint
                // re-query without asking for the password again.
                if (success) {
                    advanced = true;
                    start();
                }

                if (onAdvancedLoginListener != null) {
                    onAdvancedLoginListener.onAdvancedLogin(success);
                }
            }
        });
        popup.show();
    }

    /**
     * Returns false when the dialog was never created, as well as when it exists but is hidden.
     */
    protected boolean isShowLoading() {
        if (mLoading == null) return false;
        return mLoading.isShowing();
    }

    /**
     * The dialog is built once, non-cancelable, on first use. Later calls only pass the new
     * message and iTime to show().
     */
    public void showLoading(String sMsg, int iTime) {
        if (mLoading == null) {
            mLoading = new LoadingDialog(getContext());
            mLoading.setCancelable(false);
        }

        mLoading.show(sMsg, iTime);
    }

    public void hideLoading() {
        if (mLoading == null) return;

        mLoading.dismiss();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A context given to the constructor is kept; the attach context is used only when none
        // was supplied.
        if (mContext == null) {
            mContext = context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current mGrounp when the bundle has no "grounp" entry.
            mGrounp = savedInstanceState.getInt("grounp", mGrounp);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a restored page loses its group and
        // falls back to -1.
        outState.putInt("grounp", mGrounp);
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);

        // The layout is set before init() because init looks up every view by id.
        super.setContentView(R.layout.fragment_v2_temperature_info);

        init();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Acts only when the page becomes visible while attached to an activity. The first time it
        // shows the login; after that, each time the page becomes visible it runs a full new query
        // round.
        if (isVisibleToUser) {
            if (getActivity() != null) {
                if (advanced) {
                    start();
                } else {
                    showAdvancedLogin();
                }
            }
        }
    }




    public void start(){

        // The status layout stays invisible from init() until the first query round starts.
        findViewById(R.id.statusQueryLayout).setVisibility(View.VISIBLE);

        showLoading(getString(R.string.bstand_over_debug_hint70) ,16);
        // Each round clears and re-seeds the pending list with all 14 addresses. Replies from an
        // earlier round that arrive late are then counted against the new one.
        addrList.clear();
        for(int j = 0; j <  addr.length; j++){
            addrList.add(addr[j]);
        }
        // Returns at once. The queries go out on another thread one second apart, about 13 seconds
        // from the first to the last, and their replies come back through onMessageEvent.
        getParamAll();
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        try {
            // Looks up this application's own package so its versionName can be shown as the
            // software version.
            packageManager = mContext.getPackageManager();
            packageInfo = packageManager.getPackageInfo(
                    mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (temp_rj_version != null)temp_rj_version.setText(packageInfo.versionName);
        // The Handler binds to the calling thread's looper. start() is called from UI callbacks,
        // so the delayed check runs on the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {//弹出帮助对话框，如果查询不到温控高级参数的时候提示
                // For example, 14 queries with 8 replies leave 6 pending and the help dialog
                // opens; with 9 replies, 5 remain and nothing is shown. isAdded() keeps the dialog
                // from opening after the page has been detached.
                if(addrList.size() >5 && isAdded()) {
                    new HelpDialog(getContext())
                            .setDesText(getContext().getString(R.string.tips), getContext().getString(R.string.bstand_temp_model_help_hint))
                            .show();
                }
            }
        }, 16000L);
    }

    // 尚未收到回复的参数地址
    private CopyOnWriteArrayList<Integer> addrList = new CopyOnWriteArrayList<Integer>();
    /**
     * Sets the order of queries in getParamAll and the starting contents of addrList. Every
     * address here has its own case in both reply branches of onMessageEvent.
     */
    private Integer[] addr = {0X66, 0X15, 0X29, 0X2a, 0X2C, 0X2E, 0X32, 0X33, 0X65, 0X67, 0X68, 0X69, 0X6B, 0X81};

    /**
     * Sleeping on a separate thread keeps the one-second gap between queries off the UI thread. An
     * interrupted sleep is only printed, and the loop goes on with the next address. The group is
     * read from mGrounp as each query is sent.
     */
    private void getParamAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                for(int i = 0; i < addr.length; i++){
                    int addr1 = addr[i];
                    TcnBoardIF.getInstance().reqQueryParameters485(mGrounp, addr1, null);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }
    @Override
    public void onResume() {
        super.onResume();

        // The isRegistered check matters because onResume runs on every return to the page, and
        // EventBus rejects registering a subscriber twice.
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Unregistering here means parameter replies and other board events are not applied while
        // the page is paused.
        EventBus.getDefault().unregister(this);
    }

    private void init(){
        // Hidden until start() runs after login, so no stale or placeholder values are visible
        // before the user authenticates.
        findViewById(R.id.statusQueryLayout).setVisibility(View.INVISIBLE);

        tvXtWd_type = (TextView) findViewById(R.id.tvXtWd_type);
        mb_temp_type = (TextView) findViewById(R.id.mb_temp_type);
        jw_temp_type = (TextView) findViewById(R.id.jw_temp_type);
        tmep_hc_type = (TextView) findViewById(R.id.tmep_hc_type);
        yz_model = (TextView) findViewById(R.id.yz_model);
        hszq_type = (TextView) findViewById(R.id.hszq_type);
        hs_time_type = (TextView) findViewById(R.id.hs_time_type);
        temp_ysj_jg_type = (TextView) findViewById(R.id.temp_ysj_jg_type);//延时间隔
        temp_query_title1 = (TextView) findViewById(R.id.temp_query_title1);//系统温度
        temp_query_title2 = (TextView) findViewById(R.id.temp_query_title2);//目标温度
        temp_query_title3 = (TextView) findViewById(R.id.temp_query_title3);//机舱温度
        temp_query_title4 = (TextView) findViewById(R.id.temp_query_title4);//制冷控制单元
        temp_query_title5 = (TextView) findViewById(R.id.temp_query_title5);//风扇控制标识
        temp_query_title6 = (TextView) findViewById(R.id.temp_query_title6);//仓位
        temp_query_title7 = (TextView) findViewById(R.id.temp_query_title7);//化霜
        temp_query_title8 = (TextView) findViewById(R.id.temp_query_title8);//化霜周期
        temp_query_title9 = (TextView) findViewById(R.id.temp_query_title9);//化霜时间
        temp_query_title10 = (TextView) findViewById(R.id.temp_query_title10);//探头缓存

        temp_query_title11 = (TextView) findViewById(R.id.temp_query_title11);//延时间隔
        temp_query_title12 = (TextView) findViewById(R.id.temp_query_title12);//压缩机控制类型
        //温控类型——目前支持标准、分层、双蒸
        temp_query_title13 = (TextView) findViewById(R.id.temp_query_title13);//控制温度类型
        temp_query_title14 = (TextView) findViewById(R.id.temp_query_title14);//硬件版本
        temp_query_title15 = (TextView) findViewById(R.id.temp_query_title15);//软件版本
        temp_query_title16 = (TextView) findViewById(R.id.temp_query_title16);
        temp_model = (TextView) findViewById(R.id.temp_model);

        tvXtWd = (TextView) findViewById(R.id.tvXtWd);//系统温度  单位
        mb_temp = (TextView) findViewById(R.id.mb_temp);//目标温度  单位
        jw_temp = (TextView) findViewById(R.id.jw_temp);//机舱温度  单位
        work_model = (TextView) findViewById(R.id.work_model);//制冷控制单元  单位
        fs = (TextView) findViewById(R.id.fs);//风扇
        cw= (TextView) findViewById(R.id.cw);//仓位
        hs = (TextView) findViewById(R.id.hs);//化霜

        hszq = (TextView) findViewById(R.id.hszq);//化霜周期  单位
        hs_time = (TextView) findViewById(R.id.hs_time);// 化霜时间  单位
        tmep_hc = (TextView) findViewById(R.id.tmep_hc);// 探头缓冲  单位

        temp_ysj_jg = (TextView) findViewById(R.id.temp_ysj_jg);// 延时间隔  单位
        temp_kz_model = (TextView) findViewById(R.id.temp_kz_model);// 压缩机控制类型
        temp_type = (TextView) findViewById(R.id.temp_type);//控制温度类型
        temp_yj_version = (TextView) findViewById(R.id.temp_yj_version);
        temp_rj_version = (TextView) findViewById(R.id.temp_rj_version);
        // Starts from the stored "WKY485" value, or empty when none is stored. A 1370 event later
        // overwrites it with the machine type and board version.
        if(temp_yj_version != null)temp_yj_version.setText(TcnShareUseData.getInstance().getOtherData("WKY485",""));
        List<String> tvList = new ArrayList<String>();

        if(tvList.isEmpty()) tvList.add("");

    }



    /**
     * Runs on the main thread, so the views can be updated directly. Events 399 and 389 both carry
     * the parameter address in m_lParam1 and its value in m_lParam2, and are handled the same way
     * except for the extra log line in 399.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(VendEventInfo cEventInfo) {
        if (null == cEventInfo) {
            TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
            return;
        }
        TcnBoardIF.getInstance().LoggerError(TAG, cEventInfo.toString());
        switch (cEventInfo.m_iEventID) {

            case 399:{
                TcnBoardIF.getInstance().LoggerError("TemperatureInfoFragment   COMMAND_QUERY_PARAMETERS  ", cEventInfo.toString());
                switch(cEventInfo.m_lParam1){
                    // A value of 0 selects ℃ and 2 selects ℉. Any other value leaves the unit text
                    // unchanged, but the address is still counted as answered.
                    case 0x66:// 温度单位
                        removeAddrList(0x66);
                        if(cEventInfo.m_lParam2 == 0){
                            tvXtWd_type.setText("℃");
                            mb_temp_type.setText("℃");
                            jw_temp_type.setText("℃");
                            tmep_hc_type.setText("℃");
                        }else if(cEventInfo.m_lParam2 == 2){
                            tvXtWd_type.setText("℉");
                            mb_temp_type.setText("℉");
                            jw_temp_type.setText("℉");
                            tmep_hc_type.setText("℉");
                        }
                        break;
                    case 0x15:
                        removeAddrList(0x15);
                        // m_lParam2 is used directly as the index into the bstand_temp_mode string
                        // array. For example, 1 shows the array's second entry.
                        String[] temp_work_model = getResources().getStringArray(R.array.bstand_temp_mode);
                        if(work_model != null)work_model.setText(temp_work_model[cEventInfo.m_lParam2]);
                        // The control-type label is set to one fixed string whenever a 0x15 reply
                        // arrives, whatever its value.
                        if(temp_model != null)temp_model.setText(R.string.bstand_wky_mode);
                        break;
                    case 0x29:// 目标温度
                        removeAddrList(0x29);
                        if(mb_temp != null)mb_temp.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2a:// 探头缓冲
                        removeAddrList(0x2a);
                        if(tmep_hc != null)tmep_hc.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2c:// 系统温度
                        removeAddrList(0x2c);
                        if(tvXtWd != null)tvXtWd.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2e:// 机舱温度
                        removeAddrList(0x2e);
                        if(jw_temp != null)jw_temp.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x32:// 化霜周期
                        removeAddrList(0x32);
                        // Any 0x32 reply marks defrost as open, whatever the value, and the value
                        // itself is shown as the defrost cycle.
                        if(hs != null)hs.setText(mContext.getResources().getString(R.string.open));
                        if(hszq != null)hszq.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x33:// 化霜时间
                        removeAddrList(0x33);
                        if (hs_time != null)hs_time.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x65:
                        removeAddrList(0x65);
                        // The value indexes TcnConstant.WM_LANGUAGE_TYPE, and the entry found
                        // there is shown as the compressor start mode.
                        if(yz_model != null)yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        break;
                    case 0x67:// 压缩机控制类型
                        removeAddrList(0x67);
                        String[] comp_model = {getString(R.string.bstand_jiaohumoshi), getString(R.string.bstand_tuojimoshi)
                                ,getString(R.string.bstand_congjimoshi)};
                        // Values 0, 1 and 2 pick one of the three compressor control mode strings,
                        // in the order they are built.
                        if(temp_kz_model != null)temp_kz_model.setText(comp_model[cEventInfo.m_lParam2]);
                        break;
                    case 0x68:// 控制温度类型
                        removeAddrList(0x68);
                        String[] temp_type_str = {getString(R.string.bstand_standard_model), getString(R.string.bstand_freezer)
                                ,getString(R.string.bstand_double_evaporator)};
                        // Values 0, 1 and 2 map to the standard, freezer and double-evaporator
                        // strings, in that order.
                        if(temp_type != null)temp_type.setText(temp_type_str[cEventInfo.m_lParam2]);
                        break;
                    case 0x69:
                        // This address only clears its pending entry; no view shows its value.
                        removeAddrList(0x69);
                        break;
                    case 0x6b:// 仓位
                        removeAddrList(0x6b);
                        // Only the value 1 shows open, and every other value shows close. The fan
                        // case below works the other way round: only 0 shows close.
                        if(cEventInfo.m_lParam2 == 1){
                            if(cw != null)cw.setText(mContext.getResources().getString(R.string.open));
                        }else{
                            if(cw != null)cw.setText(mContext.getResources().getString(R.string.close));
                        }
                        break;
                    case 0x81:// 风扇控制标识
                        removeAddrList(0x81);
                        if(fs != null){
                            if(cEventInfo.m_lParam2 == 0){
                                fs.setText(mContext.getResources().getString(R.string.close));
                            }else{
                                fs.setText(mContext.getResources().getString(R.string.open));
                            }
                        }
                        break;

                    // Addresses outside addr are ignored and leave the pending list unchanged.
                    default:{

                        break;
                    }
                }
                // The loading dialog is hidden only when all 14 addresses have answered. If even
                // one is missing, the dialog stays up until its own timing closes it.
                if(addrList.size() <= 0)hideLoading();

            }
            break;
            // Handled exactly like the 399 branch above: same address mapping, same pending-list
            // updates and the same hide rule at the end.
            case 389:{
                switch(cEventInfo.m_lParam1){
                    case 0x66:// 温度单位
                        removeAddrList(0x66);
                        if(cEventInfo.m_lParam2 == 0){
                            tvXtWd_type.setText("℃");
                            mb_temp_type.setText("℃");
                            jw_temp_type.setText("℃");
                            tmep_hc_type.setText("℃");
                        }else if(cEventInfo.m_lParam2 == 2){
                            tvXtWd_type.setText("℉");
                            mb_temp_type.setText("℉");
                            jw_temp_type.setText("℉");
                            tmep_hc_type.setText("℉");
                        }
                        break;
                    case 0x15:
                        removeAddrList(0x15);
                        String[] temp_work_model = getResources().getStringArray(R.array.bstand_temp_mode);
                        if(work_model != null)work_model.setText(temp_work_model[cEventInfo.m_lParam2]);
                        if(temp_model != null)temp_model.setText(R.string.bstand_wky_mode);
                        break;
                    case 0x29:// 目标温度
                        removeAddrList(0x29);
                        if(mb_temp != null)mb_temp.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2a:// 探头缓冲
                        removeAddrList(0x2a);
                        if(tmep_hc != null)tmep_hc.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2c:// 系统温度
                        removeAddrList(0x2c);
                        if(tvXtWd != null)tvXtWd.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x2e:// 机舱温度
                        removeAddrList(0x2e);
                        if(jw_temp != null)jw_temp.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x32:// 化霜周期
                        removeAddrList(0x32);
                        if(hs != null)hs.setText(mContext.getResources().getString(R.string.open));
                        if(hszq != null)hszq.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x33:// 化霜时间
                        removeAddrList(0x33);
                        if (hs_time != null)hs_time.setText(""+cEventInfo.m_lParam2);
                        break;
                    case 0x65:
                        removeAddrList(0x65);
                        if(yz_model != null)yz_model.setText(TcnConstant.WM_LANGUAGE_TYPE[cEventInfo.m_lParam2]);
                        break;
                    case 0x67:// 压缩机控制类型
                        removeAddrList(0x67);
                        String[] comp_model = {getString(R.string.bstand_jiaohumoshi), getString(R.string.bstand_tuojimoshi)
                                ,getString(R.string.bstand_congjimoshi)};
                        if(temp_kz_model != null)temp_kz_model.setText(comp_model[cEventInfo.m_lParam2]);
                        break;
                    case 0x68:// 控制温度类型
                        removeAddrList(0x68);
                        String[] temp_type_str = {getString(R.string.bstand_standard_model), getString(R.string.bstand_freezer)
                                ,getString(R.string.bstand_double_evaporator)};
                        if(temp_type != null)temp_type.setText(temp_type_str[cEventInfo.m_lParam2]);
                        break;
                    case 0x69:
                        removeAddrList(0x69);
                        break;
                    case 0x6b:// 仓位
                        removeAddrList(0x6b);
                        if(cEventInfo.m_lParam2 == 1){
                            if(cw != null)cw.setText(mContext.getResources().getString(R.string.open));
                        }else{
                            if(cw != null)cw.setText(mContext.getResources().getString(R.string.close));
                        }
                        break;
                    case 0x81:// 风扇控制标识
                        removeAddrList(0x81);
                        if(fs != null){
                            if(cEventInfo.m_lParam2 == 0){
                                fs.setText(mContext.getResources().getString(R.string.close));
                            }else{
                                fs.setText(mContext.getResources().getString(R.string.open));
                            }
                        }
                        break;
                    default:{
                        break;
                    }
                }
                // Same completion rule as for event 399: the dialog hides only once no addresses
                // are left pending.
                if(addrList.size() <= 0)hideLoading();
            }
            break;
            // The log labels this event CMD_INITED. It writes the machine type from m_lParam1 and
            // the version from m_lParam4 into the hardware version view, replacing the stored
            // value shown by init.
            case 1370:{
                TcnBoardIF.getInstance().LoggerError("TemperatureInfoFragment   CMD_INITED  ", cEventInfo.toString());
                temp_yj_version.setText(getString(R.string.background_machine_type) + cEventInfo.m_lParam1 + getString(R.string.background_main_bord_updata_now_v_text) + cEventInfo.m_lParam4);
            }
            break;
            case 382:
            {
                // m_lParam1 of 0 shows a loading dialog for the lift action, 1 hides it, and -10
                // hides it and shows a serial-port check toast. Other values do nothing.
                if ( 0 == cEventInfo.m_lParam1) {
                    showLoading(getString(R.string.background_lift_action), 90);
                }
                else if ( 1 == cEventInfo.m_lParam1) {
                    hideLoading();
                }
                else if (  - 10 == cEventInfo.m_lParam1) {
                    hideLoading();
                    TcnUtilityUI.getToast(getContext(), getString(com.tallanor.bcomm.R.string.background_drive_check_seriport));
                }
            }
            break;
        }
    }
    /**
     * Compares each stored Integer with the int by value, through unboxing. Every round seeds
     * addr's distinct values once, so each address matches at most one entry.
     */
    private void removeAddrList(int addr){
        for(int i = 0; i < addrList.size(); i++){
            if(addrList.get(i) == addr){
               addrList.remove(i);
            }
        }
    }

    /**
     * Holds a single listener; setting a new one replaces the previous one.
     */
    public void setOnAdvancedLoginListener(OnAdvancedLoginListener listener) {
        this.onAdvancedLoginListener = listener;
    }

    @Override
    public void onClick(View v) {

    }
}
