/*
 * Debugging screen that shows a tab pager, lets the user query and clear faults through
 * TcnBoardIF, and runs a timed network test. onCreateView picks the layout by board type and calls
 * init, which wires the buttons and chooses the adapter; for some board types a count from
 * getCabinet is passed to that adapter. Fault buttons send requests through TcnBoardIF, and the
 * answers reach vendListener only while the fragment is resumed. The network test pings a host on
 * a pool thread, posts the outcome to the main thread, and shows signal, type and time when its 15
 * s countdown ends.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.ViewPagerAdapter;
import com.tallanor.background.standard.adapter.ViewPagerLiftAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.bcomm.Util.NetWorkUtils;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.utils.FileUtils;
import com.tallanor.tools.utils.ThreadPoolManager;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.io.IOException;
import java.util.Locale;

public class DebuggingAllFragment extends StandBaseFragment implements View.OnClickListener {
    private final String TAG = "DebuggingAllFragment";
    /**
     * bin holds the signal-strength label last set by PhoneStatListener and read by setViewStatus;
     * netType is read again from NetWorkUtils each time results are shown.
     */
    private String bin, netType;
    /**
     * Wall-clock start and end of the ping in milliseconds; mRresultTime is their difference and
     * is set only after a successful ping.
     */
    private long mStartTime, mEndTime, mRresultTime;
    /**
     * Countdown of the running network test, kept so a failed ping or onDestroy can cancel it
     * before onFinish runs.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Signal listener and the telephony service it is registered with; both stay null until the
     * first successful ping.
     */
    private PhoneStatListener mListener;
    private TelephonyManager mTelephonyManager;


    private TextView tv_net_signal,tv_net_type,tv_net_data;
    private Context mContext;
    private ViewPager view_debuging_pager;
    private TabLayout tab_debuging_layout;
    private PagerAdapter adapter;
    private Button wifi_btn;
    private Button search_error_btn;
    private Button clear_error_btn;

    private TextView search_error_title;
    private TextView search_error_text;
    private TextView clear_error_text;
    /**
     * Size that init applies to the buttons and result views when the language is not Chinese.
     */
    private int textSize=20;

    /**
     * Scratch counters and map strings for getCabinet; each call resets and rereads them, so
     * nothing from an earlier call carries over.
     */
    int Bordfirst=0;
    int BordSecond=0;
    int BordThird=0;
    String PortGroupMapFirst="";
    String PortGroupMapSecond ="";
    String SerPortGroupMapThird="";
    /**
     * vendListener compares against this value, which is read once when the fragment object is
     * constructed.
     */
    private String locale = Locale.getDefault().getLanguage();

    /**
     * Public no-argument constructor for framework recreation; mContext is then taken from the
     * activity in onCreateView.
     */
    public DebuggingAllFragment(){
        super();
    }

    public DebuggingAllFragment(Context context){
        super();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Board type 2060 gets the lift layout and every other type the standard one. Both layouts
        // must contain every view id that init looks up.
        if(TcnShareUseData.getInstance().getYsBoardType()!=2060) {
            view = inflater.inflate(R.layout.fragment_debugging_all, container, false);
        }
        else{
            view = inflater.inflate(R.layout.fragment_debugging_all_lift, container, false);
        }

        // A context from the constructor wins; otherwise the hosting activity is used. This must
        // happen before init builds the adapter with mContext.
        if (mContext == null) {
            mContext = getActivity();
        }
        init(view);
        return view;

    }

    private void init(View view){
        tab_debuging_layout = view.findViewById(R.id.tab_debuging_layout);
        view_debuging_pager = view.findViewById(R.id.view_debuging_pager);
        search_error_title =view.findViewById(R.id.search_error_title);
        search_error_btn = view.findViewById(R.id.search_error_btn);
        clear_error_btn = view.findViewById(R.id.clear_error_btn);
        search_error_text = view.findViewById(R.id.search_error_text);
        clear_error_text = view.findViewById(R.id.clear_error_text);
        wifi_btn = view.findViewById(R.id.wifi_test_btn);
        tv_net_signal = view.findViewById(R.id.tv_net_signal);
        tv_net_type = view.findViewById(R.id.tv_net_type);
        tv_net_data = view.findViewById(R.id.tv_net_data);
        // This local copy shadows the field, so text sizing follows the language at the time the
        // view is created.
        String locale = Locale.getDefault().getLanguage();
        // Only non-Chinese languages get enlarged sizes: textSize for the buttons and result views
        // and 30 for the title. Chinese keeps the sizes from the layout.
        if (!locale.equals("zh")) {
            wifi_btn.setTextSize(textSize);
            search_error_btn.setTextSize(textSize);
            clear_error_btn.setTextSize(textSize);
            search_error_text.setTextSize(textSize);
            clear_error_text.setTextSize(textSize);
            tv_net_signal.setTextSize(textSize);
            tv_net_type.setTextSize(textSize);
            tv_net_data.setTextSize(textSize);
            search_error_title.setTextSize(30f);

        }
        search_error_btn.setOnClickListener(this);
        clear_error_btn.setOnClickListener(this);
        wifi_btn.setOnClickListener(this);
        // The adapter and its count argument depend on board type. 2049 and 2054 pass
        // getCFSSXcountCab() minus one (a value of 3 gives 2), 2571 and 2573 pass getCabinet(),
        // and 2060 uses the lift adapter with getCabinet(). The last argument is 1 in each case.
        if (TcnShareUseData.getInstance().getYsBoardType() == 2049
                || TcnShareUseData.getInstance().getYsBoardType() == 2054) {
            adapter = new ViewPagerAdapter(mContext, getChildFragmentManager(), TcnShareUseData.getInstance().getCFSSXcountCab()-1,1);
        }
       else if (TcnShareUseData.getInstance().getYsBoardType() == 2571) {
            adapter = new ViewPagerAdapter(mContext, getChildFragmentManager(), getCabinet(),1);
        }
        else if (TcnShareUseData.getInstance().getYsBoardType() == 2573) {
            adapter = new ViewPagerAdapter(mContext, getChildFragmentManager(), getCabinet(),1);
        }

        else if (TcnShareUseData.getInstance().getYsBoardType() == 2060) {
            adapter = new ViewPagerLiftAdapter(mContext, getChildFragmentManager(), getCabinet(),1);
        }
        view_debuging_pager.setAdapter(adapter);
        // setupWithViewPager reads the tabs from the pager's current adapter, so it follows
        // setAdapter.
        tab_debuging_layout.setupWithViewPager(view_debuging_pager);
        tab_debuging_layout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }
    /**
     * Counts the '|' characters in the three group-map strings from TcnShareUseData. The first map
     * adds only its bar count. The second and third maps, when not the exact literal "NONE", each
     * add their bar count plus one. For example, "a|b|c" first, "x|y" second and "NONE" third
     * gives 2 + (1 + 1) = 4.
     */
    private int getCabinet() {

        Bordfirst = 0;
        BordSecond = 0;
        BordThird = 0;
        int cabinet = Bordfirst;



        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        // The first map is scanned without a "NONE" check, so a "NONE" there just counts zero
        // bars.
        for (int i = 0; i < PortGroupMapFirst.length(); i++) {
            if ('|' == PortGroupMapFirst.charAt(i)) {
                Bordfirst += 1;

            }
        }

        if(!PortGroupMapSecond.equals("NONE")) {
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if ('|' == PortGroupMapSecond.charAt(i)) {
                    BordSecond += 1;

                }
            }
        }

        if(!SerPortGroupMapThird.equals("NONE")) {
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if ('|' == SerPortGroupMapThird.charAt(i)) {
                    BordThird += 1;

                }
            }
        }


        // Four cases, by which of the last two maps equal "NONE"; a map equal to "NONE" adds
        // nothing to the first map's count.
        if(PortGroupMapSecond.equals("NONE")){

            if(SerPortGroupMapThird.equals("NONE")){
                cabinet = Bordfirst;
            }
            else{
                cabinet = Bordfirst + (BordThird + 1);
            }
        }
        else{

            if(SerPortGroupMapThird.equals("NONE")){
                cabinet = Bordfirst + (BordSecond + 1);
            }
            else{
                cabinet = Bordfirst + (BordSecond + 1) + (BordThird + 1);
            }


        }



        return cabinet;
    }

    @Override
    public void onClick(View v) {
        // The fault buttons only send requests with -1 as the argument. The text fields change
        // later, when vendListener receives events 380 and 388.
        if (v.getId() == R.id.wifi_test_btn) {
            onNetWorkTest();
        } else if (v.getId() == R.id.search_error_btn) {
            TcnBoardIF.getInstance().reqQueryStatus(-1);// 请求故障码
        } else if (v.getId() == R.id.clear_error_btn) {
            TcnBoardIF.getInstance().reqCleanDriveFaults(-1);// 请求清除故障
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        TcnBoardIF.getInstance().LoggerDebug(TAG, "进入 onResume");
        // Board events reach vendListener only between onResume and onPause; replies that arrive
        // while paused are not shown.
        TcnBoardIF.getInstance().registerListener(vendListener);

    }
    @Override
    public void onPause() {
        super.onPause();
        TcnBoardIF.getInstance().unregisterListener(vendListener);

    }
    /**
     * Starts a 15-second countdown that disables the button and shows the seconds left, then pings
     * on a pool thread. A successful ping records the time and registers the signal listener but
     * leaves the countdown running, so the results appear only at onFinish. A failed ping cancels
     * the countdown and shows dashes at once.
     */
    private void onNetWorkTest() {
        mCountDownTimer = new CountDownTimer(15000, 1000) {// 第一个参数数总时长，第二个参数为间隔时间

            @Override
            public void onTick(long millisUntilFinished) {// 间隔回调
                if (null != wifi_btn) {

                    // Whole seconds come from integer division: 9400 ms left shows as 9s.
                    wifi_btn.setText(getString(R.string.background_test_network) + (millisUntilFinished / 1000) + "s");
                }
            }


            @Override
            public void onFinish() {// 倒计时结束回调
                // onFinish always shows the success view; the failure paths cancel the timer
                // first, so they never reach this call.
                setViewStatus(1);

            }
        };
        mCountDownTimer.start();
        wifi_btn.setEnabled(false);
        // The start time is taken on the main thread before the task is queued, so the measured
        // time also covers waiting in the pool.
        mStartTime = System.currentTimeMillis();
        final Runtime runTime = Runtime.getRuntime();
        // If waitFor is interrupted, the timer is not cancelled. After 15 s onFinish shows the
        // success view with whatever mRresultTime the previous test left, which is 0 on the first
        // run. A ping that cannot start cancels it and shows the failure view at once.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends one ping. waitFor blocks this pool thread until the process exits, and
                    // the measured time includes process start-up.
                    Process ipProcess = runTime.exec("ping -c 1 www.baidu.com");
                    try {
                        final int exitValue = ipProcess.waitFor();
                        // The result touches views and the countdown, so it is posted to the main
                        // thread; a page already left gets nothing.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fragment may have been detached between the ping ending and
                                // this runnable running; getString and the views need it attached.
                                if (!isAdded()) {
                                    return;
                                }
                                // Exit status 0 means ping got a reply; any other status is
                                // handled as failure.
                                if (exitValue == 0) {
                                    mEndTime = System.currentTimeMillis();
                                    levelerTelephonyManager();
                                    // For example, a start of 1000 and an end of 1048 store 48,
                                    // which setViewStatus later shows as 48ms.
                                    mRresultTime = mEndTime - mStartTime;

                                } else {
                                    if (null != mCountDownTimer) {
                                        mCountDownTimer.cancel();
                                    }
                                    setViewStatus(-1);
                                }
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isAdded()) {
                                return;
                            }
                            if (null != mCountDownTimer) {
                                mCountDownTimer.cancel();
                            }
                            setViewStatus(-1);
                        }
                    });
                }
            }
        });
    }

    /**
     * Used by both outcomes: it refreshes netType, restores and enables the button, and reveals
     * the three result views. stute 1 fills them with bin, netType and mRresultTime; any other
     * value writes the no-signal label and dashes.
     */
    private void setViewStatus(int stute) {
        netType = NetWorkUtils.GetNetworkType(getContext());
        if (null != wifi_btn) {
            wifi_btn.setText("" + getString(R.string.background_test_network));
        }
        wifi_btn.setEnabled(true);
        tv_net_signal.setVisibility(View.VISIBLE);
        tv_net_type.setVisibility(View.VISIBLE);
        tv_net_data.setVisibility(View.VISIBLE);
        if (stute == 1) {
            // An empty or null bin, or the text "null" in any case, is replaced by the no-signal
            // string, which covers a test where no signal callback has arrived yet.
            if (TextUtils.isEmpty(bin) || "null".equals(bin.toLowerCase())) {
                bin = getString(R.string.background_signal_null);
            }
            if (null != tv_net_signal) {
                tv_net_signal.setText(getString(R.string.background_test_signal) + bin);
            }
            if (null != tv_net_type) {
                tv_net_type.setText(getString(R.string.background_test_type) + netType);
            }
            if (null != tv_net_data) {
                tv_net_data.setText(getString(R.string.background_test_data) + mRresultTime + "ms");
            }
        } else {
            if (null != tv_net_signal) {
                tv_net_signal.setText(getString(R.string.background_test_signal) + getString(R.string.background_signal_null));
            }
            if (null != tv_net_type) {
                tv_net_type.setText(getString(R.string.background_test_type) + "-");
            }
            if (null != tv_net_data) {
                tv_net_data.setText(getString(R.string.background_test_data) + "-");
            }

        }

    }
    /**
     * getActivity must be non-null here; the only caller is the main-thread ping result, and it
     * runs after the isAdded check.
     */
    private void levelerTelephonyManager() {
        // Each test replaces the previous listener with a new one for signal-strength changes
        // with the telephony service.
        if (null != mTelephonyManager && null != mListener) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        mTelephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        mListener = new PhoneStatListener();
        mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Turns each signal-strength change into one of the label strings stored in bin. dbm is
     * derived from the GSM level as level × 2 − 113, so level 20 gives −73. LTE and the HSDPA,
     * HSPA, HSUPA and UMTS types grade dbm against −75, −85, −95 and −100. Other network types
     * grade the raw level against 16, 8 and 4.
     */
    private class PhoneStatListener extends PhoneStateListener {

        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);
            String ssignal = signalStrength.toString();
            String[] parts = ssignal.split(" ");
            int asu = -1;
            try {
                asu = Integer.parseInt(parts[9]);
            } catch (RuntimeException e) {
                // The layout of toString() varies between platform versions.
            }
            int level = signalStrength.getGsmSignalStrength();
            int dbm = level * 2 - 113;
            // Without a manager the network type cannot be read, so bin is left as it was.
            if(mTelephonyManager==null){
                return;
            }
            if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                // Each step is strictly greater: exactly −75 falls to the second label, and −100
                // or below gets the error label.
                if (dbm > -75) {
                    bin = "" + getString(R.string.background_signal_strange);
                } else if (dbm > -85) {
                    bin = "" + getString(R.string.background_signal_middle);
                } else if (dbm > -95) {
                    bin = "" + getString(R.string.background_signal_loss);
                } else if (dbm > -100) {
                    bin = "" + getString(R.string.background_signal_bad);
                } else {
                    bin = "" + getString(R.string.background_signal_error);
                }
            } else {
                if (mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA ||
                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                        mTelephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS) {
                    if (dbm > -75) {
                        bin = "" + getString(R.string.background_signal_strange);
                    } else if (dbm > -85) {
                        bin = "" + getString(R.string.background_signal_middle);
                    } else if (dbm > -95) {
                        bin = "" + getString(R.string.background_signal_loss);
                    } else if (dbm > -100) {
                        bin = "" + getString(R.string.background_signal_bad);
                    } else {
                        bin = "" + getString(R.string.background_signal_error);
                    }
                } else {
                    // Level 99 and negative levels skip grading and get the error label; level 10,
                    // for example, lands in the middle band of 8 to 15.
                    if (level >= 0 && level < 99) {
                        if (level >= 16) {
                            bin = "" + getString(R.string.background_signal_strange);
                        } else if (level >= 8) {
                            bin = "" + getString(R.string.background_signal_middle);
                        } else if (level >= 4) {
                            bin = "" + getString(R.string.background_signal_loss);
                        } else {
                            bin = "" + getString(R.string.background_signal_bad);
                        }

                    } else {
                        bin = "" + getString(R.string.background_signal_error);

                    }
                }

            }
        }


    }


    @Override
    public void onDestroy() {
        // Cancelling keeps onFinish from calling setViewStatus after the fragment is gone, and
        // unregistering stops further signal callbacks.
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        if (null != mTelephonyManager && null != mListener) {
            mTelephonyManager.listen(mListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }


    /**
     * Board event handler registered in onResume. Event 1 is only logged, 382 shows a toast, 380
     * writes the fault-query result to search_error_text, and 388 writes the clear-fault result to
     * clear_error_text. In 380, 382 and 388, -10 in m_lParam1 produces the check-serial-port
     * toast. Other IDs are ignored.
     */
    private TcnBoardIF.VendEventListener vendListener = new TcnBoardIF.VendEventListener() {


        @Override
        public void VendEvent(VendEventInfo cEventInfo) {
            if (null == cEventInfo) {
                TcnBoardIF.getInstance().LoggerError(TAG, "VendListener cEventInfo is null");
                return;
            }

            switch (cEventInfo.m_iEventID) {
                case 1: {// 获取货道信息
                    TcnBoardIF.getInstance().LoggerDebug(TAG, "获取货道信息：" + cEventInfo.m_lParam1);
                    break;
                }
                case 382: {// 查询状态结果
                    // A toast appears only when m_lParam1 is 1 and m_lParam2 is not 51. Chinese
                    // shows the text in m_lParam4; other languages show the errcode_normal
                    // resource.
                    if (1 == cEventInfo.m_lParam1) {
                        if (51 != cEventInfo.m_lParam2) {
                            if (locale.equals("zh")) {
                                TcnUtilityUI.getToast(getContext(), cEventInfo.m_lParam4);
                            } else {
                                TcnUtilityUI.getToast(getContext(), getContext().getResources().getString(R.string.background_drive_errcode_normal));
                            }
                        }
                    } else if (-10 == cEventInfo.m_lParam1) {
                        TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                    }
                    break;
                }
                case 380: {// 故障码查询结果
                    // A nonzero code in m_lParam2 is saved through FileUtils with its text, then
                    // shown as the number for non-Chinese languages or as the m_lParam4 text for
                    // Chinese. Code 0 falls back to the state in m_lParam1.
                    if (0 != cEventInfo.m_lParam2) {
                        FileUtils.saveVendListenerErrorCMX(cEventInfo.m_lParam2, cEventInfo.m_lParam4,"");
                        if(!locale.equals("zh")) {
                            search_error_text.setText( getString(R.string.error_codes) +cEventInfo.m_lParam2);
                        }  else {
                            search_error_text.setText( cEventInfo.m_lParam4);
                        }
                    } else {
                        if (1 == cEventInfo.m_lParam1) {
                            search_error_text.setText( getString(R.string.free_time));
                        } else if ( 2 == cEventInfo.m_lParam1) {
                            search_error_text.setText( R.string.background_notify_sys_busy);
                        } else if ( 3 == cEventInfo.m_lParam1) {
                            search_error_text.setText( R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }

                    break;
                }
                case 388: {// 清除故障结果
                    // 1 in m_lParam1 shows success, 2 and 3 show the busy or receive-goods
                    // messages, -10 shows a toast, and any other value leaves the text as it was.
                    if (1 == cEventInfo.m_lParam1) {
                        clear_error_text.setText( getContext().getResources().getString(R.string.success));
                    } else {
                        if (2 == cEventInfo.m_lParam1) {
                            clear_error_text.setText( R.string.background_notify_sys_busy);
                        } else if (3 == cEventInfo.m_lParam1) {
                            clear_error_text.setText( R.string.background_notify_receive_goods);
                        } else if (-10 == cEventInfo.m_lParam1) {
                            TcnUtilityUI.getToast(getContext(), getString(R.string.background_drive_check_seriport));
                        }
                    }
                    break;
                }
                default:
                    break;
            }

        }

    };


}
