/*
 * Shows the device's current connection as an icon, with the SIM's carrier name beside it and a
 * spinning loader while reachability is checked. Attaching to a window registers a broadcast
 * receiver for Wi-Fi signal, connectivity and SIM-state changes, plus a telephony signal-strength
 * listener. Detaching unregisters both and stops the ping threads. Both callbacks choose an icon
 * from a connection type, taken from NetWorkUtil or from the broadcast, and share the networkType
 * and level fields so that some paths redraw only when one of those changed. A connectivity change
 * starts two background threads, each pinging one host, and the loader is hidden when either ping
 * succeeds.
 */
package com.ys.view.signal;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.ys.view.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class SignalView extends LinearLayout {

    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private ImageView ivSignal;
    private ImageView ivNetLoading;
    private TextView tvYYS;
    private ImageView ivDisconnect;
    /**
     * Last connection type drawn. The cable, Wi-Fi and connected no-SIM paths compare against it
     * to skip redrawing the same icon, and getTempNetWorkType exposes it.
     */
    private int networkType;
    /**
     * SIM state broadcast action, added to the filter in listenNetwork and handled at the end of
     * onReceive.
     */
    private static final String ACTION_SIM_STATE_CHANGE = "android.intent.action.SIM_STATE_CHANGED";

    /**
     * Last signal level, written by the cellular path and by setWifiIcon alike. After a cellular
     * update, a Wi-Fi update therefore redraws whenever its strength differs from the cellular
     * level stored here.
     */
    private int level;
    private String netTypeStr;
    private String providerName;
    /**
     * Volatile because each worker loop rereads its own field to learn it was stopped, while
     * interruptAllThread clears the field from another thread.
     */
    private volatile Thread pingBaiduThread;
    private volatile Thread pingGoogleThread;
    /**
     * When true, every icon is drawn from its "_h" resource instead of the plain one.
     */
    private boolean TypeColor = false;

    /**
     * Telephony callback that redraws the icon on each signal strength report, whatever the active
     * connection is.
     */
    private PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // Refreshed on every report, so the label follows a carrier change without a separate
            // broadcast.
            providerName = getProvider();
            int netWorkType = NetWorkUtil.getNetWorkType(getContext());
            if (netWorkType == -1 && !NetWorkUtil.hasSim(getContext())) {
                // Drawn without a change check: the SIM icon caches the same type -1.
                networkType = netWorkType;
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_no_sim_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_no_sim);
                }
                tvYYS.setText("");
                return;
            }
            // The label is set only when it differs, which avoids a relayout on each signal
            // report.
            if (!providerName.equals(tvYYS.getText().toString()))
                tvYYS.setText(providerName);
            // A type of 9 draws the cable icon once and then returns early until the type changes.
            // No signal level is read on this path.
            if (netWorkType == 9) {
                if (netWorkType != networkType) {
                    networkType = netWorkType;
                    if (TypeColor) {
                        ivSignal.setImageResource(R.mipmap.ic_cable_h);
                    } else {
                        ivSignal.setImageResource(R.mipmap.ic_cable);
                    }
                }
                return;
            } else if (netWorkType == 1) {
                // Wi-Fi drawing goes through setWifiIcon, which does its own change check against
                // networkType and level.
                setWifiIcon(netWorkType);
                return;
            } else if (netWorkType == 0) {
                // The cellular path records the type but has no change check, so the icon is
                // redrawn on every report.
                networkType = netWorkType;
                // From API 23 the platform gives a 0–4 level directly. Older devices map the raw
                // GSM value through NetWorkUtil.
                if (Build.VERSION.SDK_INT >= 23) {
                    level = signalStrength.getLevel();
                } else {
                    int gsmSignalStrength1 = signalStrength.getGsmSignalStrength();//移动网络信号强度
                    level = NetWorkUtil.getGsmSignalStrength(gsmSignalStrength1);
                }
                // The "Unknown" result (no READ_PHONE_STATE) and numeric fallback strings match
                // none of the blocks below, so the previous icon stays while level is still
                // updated.
                netTypeStr = getCellularType(telephonyManager);
                // Each generation block maps levels 0 to 4 to their own icons. Any other level
                // falls back to the level 0 icon, e.g. a level of 5 draws the 0 bars image.
                if ("2G".equals(netTypeStr)) {
                    if (level == 0) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_0);
                        }
                    } else if (level == 1) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_1_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_1);
                        }
                    } else if (level == 2) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_2_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_2);
                        }
                    } else if (level == 3) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_3_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_3);
                        }
                    } else if (level == 4) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_4_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_4);
                        }
                    } else {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_2g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_2g_0);
                        }
                    }
                }
                if ("3G".equals(netTypeStr)) {
                    if (level == 0) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_0);
                        }
                    } else if (level == 1) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_1_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_1);
                        }
                    } else if (level == 2) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_2_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_2);
                        }
                    } else if (level == 3) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_3_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_3);
                        }
                    } else if (level == 4) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_4_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_4);
                        }
                    } else {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_3g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_3g_0);
                        }
                    }
                }
                if ("4G".equals(netTypeStr)) {
                    if (level == 0) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_0);
                        }
                    } else if (level == 1) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_1_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_1);
                        }
                    } else if (level == 2) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_2_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_2);
                        }
                    } else if (level == 3) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_3_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_3);
                        }
                    } else if (level == 4) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_4_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_4);
                        }
                    } else {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_4g_0_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_4g_0);
                        }
                    }
                }
                // "5G" and "0G" share the generic bar drawables, which carry no generation label.
                if ("5G".equals(netTypeStr) || "0G".equals(netTypeStr)) {
                    if (level == 0) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_0_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_0);
                        }
                    } else if (level == 1) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_1_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_1);
                        }
                    } else if (level == 2) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_2_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_2);
                        }
                    } else if (level == 3) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_3_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_3);
                        }
                    } else if (level == 4) {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_4_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_4);
                        }
                    } else {
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_signal_0_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_signal_0);
                        }
                    }
                }
            } else {
                // Types other than 9, 1 and 0 with a SIM present reach this branch and leave the
                // icon and networkType unchanged.
                super.onSignalStrengthsChanged(signalStrength);
            }
        }
    };

    /**
     * 网络状态
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Wi-Fi strength changes redraw only while NetWorkUtil reports type 1. They are
            // ignored on cellular or cable.
            if (action.equals(WifiManager.RSSI_CHANGED_ACTION)) {
                //wifi强度改变
                int netWorkType = NetWorkUtil.getNetWorkType(context);
                if (netWorkType == 1) {
                    setWifiIcon(netWorkType);
                }
            }

            // A connectivity change shows the loader, starts the ping threads, and then updates
            // the icon from the NetworkInfo carried by the broadcast.
            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                // Posted to the view's queue so the animation is built on the UI thread with the
                // view's current width and height.
                ivNetLoading.post(() -> {
                    ivNetLoading.setVisibility(View.VISIBLE);

                    // The pivot is the image centre, so the loader spins in place. Each turn takes
                    // 3000 ms and repeats without end until stopNetLoading clears it.
                    RotateAnimation animation = new RotateAnimation(0, 360, ivNetLoading.getWidth() / 2f, ivNetLoading.getHeight() / 2f);
                    //设置动画结束后保持状态
                    animation.setFillAfter(true);
                    //设置动画重复模式 RESTART从头开始
                    animation.setRepeatMode(Animation.RESTART);
                    //设置动画重复次数 -1无限旋转
                    animation.setRepeatCount(-1);
                    //设置动画时长
                    animation.setDuration(3000);
                    ivNetLoading.startAnimation(animation);
                });
                //网络改变
                pingNet();

                // The broadcast's own NetworkInfo decides between the disconnected and connected
                // branches below. The connected branch uses its type rather than NetWorkUtil's.
                NetworkInfo networkInfo = intent.getParcelableExtra("networkInfo");
                int type = networkInfo.getType();
                if (!networkInfo.isConnected()) {
                    // When disconnected, the type is queried from NetWorkUtil again instead of
                    // trusting the broadcast.
                    int netWorkType = NetWorkUtil.getNetWorkType(getContext());
                    if (netWorkType == -1 && !NetWorkUtil.hasSim(getContext())) {
                        networkType = netWorkType;
                        if (TypeColor) {
                            ivSignal.setImageResource(R.mipmap.ic_no_sim_h);
                        } else {
                            ivSignal.setImageResource(R.mipmap.ic_no_sim);
                        }
                        tvYYS.setText("");
                        return;
                    }
                    // Type -1 with a SIM present draws the plain SIM icon. Any other type leaves
                    // the icon as it was.
                    if (netWorkType == -1) {
                        networkType = netWorkType;
                        if (TypeColor) {
                            ivSignal.setImageResource(R.drawable.ic_sim_h);
                        } else {
                            ivSignal.setImageResource(R.drawable.ic_sim);
                        }
                    }
                } else {
                    // Refreshed before the early return below, so providerName stays current even
                    // when no SIM is reported.
                    providerName = getProvider();
                    // Unlike the listener, this no-SIM branch has a change check, so it draws and
                    // clears the label only on the first such broadcast.
                    if (type == -1 && !NetWorkUtil.hasSim(getContext())) {
                        if (type != networkType) {
                            networkType = type;
                            if (TypeColor) {
                                ivSignal.setImageResource(R.mipmap.ic_no_sim_h);
                            } else {
                                ivSignal.setImageResource(R.mipmap.ic_no_sim);
                            }
                            tvYYS.setText("");
                        }
                        return;
                    }
                    if (!providerName.equals(tvYYS.getText().toString()))
                        tvYYS.setText(providerName);
                    // Type 9 draws the cable icon once per type change, as in the signal listener.
                    if (type == 9) {
                        if (type != networkType) {
                            networkType = type;
                            if (TypeColor) {
                                ivSignal.setImageResource(R.mipmap.ic_cable_h);
                            } else {
                                ivSignal.setImageResource(R.mipmap.ic_cable);
                            }
                        }
                    }
                    // Type 1 defers to setWifiIcon. Other connected types leave the icon to the
                    // telephony listener.
                    if (type == 1) {
                        setWifiIcon(type);
                    }
                }
            }

            // A SIM change only updates the carrier label. The icon waits for the next signal or
            // connectivity event.
            if (action.equals(ACTION_SIM_STATE_CHANGE)) {
                //sim卡状态改变
                if (!NetWorkUtil.hasSim(context)) {
                    tvYYS.setText("");
                } else {
                    providerName = getProvider();
                    tvYYS.setText(providerName);
                }
            }
        }
    };

    /**
     * Delegates so that code-created and XML-inflated views share one setup path.
     */
    public SignalView(Context context) {
        this(context, null);
    }

    public SignalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true adds the layout's children to this view. It must run
        // before setupView, whose lookups would otherwise return null.
        LayoutInflater.from(context).inflate(R.layout.layout_signal, this, true);
        setupView();
    }

    /**
     * Rereads the carrier from the SIM and writes it unconditionally, e.g. after a locale change
     * alters the string resources.
     */
    public void refreshText() {
        if (tvYYS != null) {
            tvYYS.setText(getProvider());
        }
    }

    /**
     * Shows the disconnect marker when connected is false and hides it with GONE when true.
     */
    public void setBackgroundConnected(boolean connected) {
        if (connected) {
            ivDisconnect.setVisibility(View.GONE);
        } else {
            ivDisconnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Affects only later draws. Paths with a change check keep the old variant until the type or
     * level next changes.
     */
    public void setTypeColor(boolean typeColor) {
        TypeColor = typeColor;
    }

    /**
     * Caches the child views once. The loader starts visible, before any connectivity broadcast
     * arrives.
     */
    private void setupView() {
        ivSignal = findViewById(R.id.ivSignal);
        ivNetLoading = findViewById(R.id.ivNetLoading);
        tvYYS = findViewById(R.id.tvYYS);
        ivDisconnect = findViewById(R.id.ivDisconnect);
        ivNetLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Registers against getContext(), so onDetachedFromWindow must unregister with the same
     * context. Called on every attach.
     */
    public void listenNetwork() {
        IntentFilter mFilter = new IntentFilter();
        // The literal string is the same action as WifiManager.RSSI_CHANGED_ACTION, which
        // onReceive compares against.
        mFilter.addAction("android.net.wifi.RSSI_CHANGED");
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(ACTION_SIM_STATE_CHANGE);
        getContext().registerReceiver(networkReceiver, mFilter);

        // Subscribes only to signal strength reports, which drive the listener above.
        registerPhoneStateListener(PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    private void registerPhoneStateListener(int flags) {
        // The application context's TelephonyManager is used for both subscribe and unsubscribe,
        // so the same listener instance is matched.
        TelephonyManager tm = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(listener, flags);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listenNetwork();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        registerPhoneStateListener(PhoneStateListener.LISTEN_NONE);
        getContext().unregisterReceiver(networkReceiver);
        interruptAllThread();

        //清除动画
        if (ivNetLoading != null) {
            ivNetLoading.clearAnimation();
        }
    }


    /**
     * 检查网络状态
     */
    public synchronized void pingNet() {
        // A thread is created only when the field is null, so while a check is running the
        // existing worker is reused instead of creating another.
        if (pingBaiduThread == null) {
            pingBaiduThread = new Thread(() -> {
                Context context = getContext();
                // Loops until its field is cleared or interrupted. Each pass pings once and either
                // stops everything on success or waits one second.
                while (true) {
                    Thread baiduThread = pingBaiduThread;
                    // Reading the volatile field each pass lets interruptAllThread end the loop
                    // even when an interrupt was swallowed by the sleep below.
                    if (baiduThread == null || baiduThread.isInterrupted()) {
                        return;
                    }
                    Log.e(TAG, "线程未中断");
                    // Blocks for up to about 30 seconds per pass, since two echo requests are sent
                    // under a 30 second deadline.
                    boolean isNetConnect1 = isCanPingNet("www.baidu.com", 2, 30);
                    if (isNetConnect1) {

                        // The loader can only be stopped through an Activity's runOnUiThread, so
                        // the context is unwrapped once from a ContextThemeWrapper. With any other
                        // context the loader keeps spinning, but the threads still stop.
                        if (context instanceof Activity) {
                            stopNetLoading((Activity) context);
                        } else if (context instanceof ContextThemeWrapper) {
                            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                            if (baseContext instanceof Activity)
                                stopNetLoading((Activity) baseContext);
                        }

                        // Success on either host stops both threads, so the first reachable host
                        // ends the whole check.
                        interruptAllThread();
                    } else {
                        // Catching InterruptedException clears the interrupt flag. The loop then
                        // ends only because interruptAllThread has already set the field to null.
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        try {
            // When the worker from an earlier call is still running, start() throws
            // IllegalThreadStateException. The catch logs it, and the running worker continues.
            pingBaiduThread.start();
        } catch (Exception e) {
            Log.e(TAG, "线程启动异常");
        }

        // Second worker, identical except for the host, racing the first. Both read and clear the
        // same pair of fields.
        if (pingGoogleThread == null) {
            pingGoogleThread = new Thread(() -> {
                Context context = getContext();
                while (true) {
                    Thread googleThread = pingGoogleThread;
                    if (googleThread == null || googleThread.isInterrupted()) {
                        return;
                    }
                    Log.e(TAG, "g线程未中断");
                    boolean isNetConnect = isCanPingNet("www.google.com", 2, 30);
                    if (isNetConnect) {

                        if (context instanceof Activity) {
                            stopNetLoading((Activity) context);
                        } else if (context instanceof ContextThemeWrapper) {
                            Context baseContext = ((ContextThemeWrapper) context).getBaseContext();
                            if (baseContext instanceof Activity)
                                stopNetLoading((Activity) baseContext);
                        }

                        interruptAllThread();
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        try {
            pingGoogleThread.start();
        } catch (Exception e) {
            Log.e(TAG, "g线程启动异常");
        }
    }

    /**
     * Synchronized with pingNet so a new check cannot install threads halfway through a stop.
     * Nulling the fields is what the worker loops check for.
     */
    private synchronized void interruptAllThread() {
        if (pingBaiduThread != null) {
            pingBaiduThread.interrupt();
            pingBaiduThread = null;
        }

        if (pingGoogleThread != null) {
            pingGoogleThread.interrupt();
            pingGoogleThread = null;
        }
    }


    /**
     * Hides the loader on the UI thread because the ping workers call this from background
     * threads.
     */
    private void stopNetLoading(Activity activity) {
        activity.runOnUiThread(() -> {
            ivNetLoading.clearAnimation();
            ivNetLoading.setVisibility(View.GONE);
        });
    }

    /**
     * 获取运营商名称
     */
    String getProvider() {
        // With no SIM the label is empty, and the SIM change and no-SIM paths rely on this.
        if (!NetWorkUtil.hasSim(getContext())) return "";
        //获取运营商代码（MCC+MNC）
        String providerName = "";
        TelephonyManager man = (TelephonyManager) getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM operator code is the MCC followed by the MNC, as a string.
        String simOperatorByMnc = man.getSimOperator();
        // Three fixed lists of operator codes each select one carrier-name string resource. A code
        // in none of them gives an empty name.
        if ("46001".equals(simOperatorByMnc) || "46006".equals(simOperatorByMnc)
                || "46009".equals(simOperatorByMnc) || "46010".equals(simOperatorByMnc)
        ) {
            providerName = getContext().getResources().getString(R.string.view_china_unicom);
        } else if ("46000".equals(simOperatorByMnc) || "46002".equals(simOperatorByMnc)
                || "46004".equals(simOperatorByMnc) || "46007".equals(simOperatorByMnc) || "46008".equals(simOperatorByMnc)
                || "46013".equals(simOperatorByMnc)
        ) {
            providerName = getContext().getResources().getString(R.string.view_china_mobile);
        } else if ("46003".equals(simOperatorByMnc) || "46011".equals(simOperatorByMnc) || "46012".equals(simOperatorByMnc)
        ) {
            providerName = getContext().getResources().getString(R.string.view_chinanet);
        }
        return providerName;
    }


    /**
     * Returns true only when the ping process exits with status 0. Any IO error or interruption
     * counts as unreachable.
     */
    public static boolean isCanPingNet(String ip, int count, int overTime) {
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {
            String line;
            // Runs the system ping binary with count as -c (number of requests) and overTime as -w
            // (deadline in seconds).
            process = runtime.exec("ping -c " + count + " -w " + overTime + " " + ip);
            InputStream is = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            StringBuffer stringBuffer = new StringBuffer();
            // Output is read to the end before waiting, so the child process cannot stall on a
            // full output pipe.
            while ((line = br.readLine()) != null) {
                stringBuffer.append(line);
            }
            // The exit status decides the result, e.g. 0 when at least one reply arrived before
            // the deadline.
            int exitValue = process.waitFor();
            Log.e("SignalView","ping结果:" + exitValue + "  线程id:" + Thread.currentThread().getId());
            return exitValue == 0;
        } catch (IOException | InterruptedException e) {
            return false;
        }
    }

    // 获取当前移动网络类型
    String getCellularType(TelephonyManager telephonyManager) {
        // Without READ_PHONE_STATE the method returns "Unknown" instead of querying the network
        // type.
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            //没有获取到权限
            return "Unknown";
        } else {
            int networkType = telephonyManager.getNetworkType();
            // Platform network type constants are grouped into the generation strings that the
            // signal listener matches.
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_GSM:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";
                case TelephonyManager.NETWORK_TYPE_LTE:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return "4G";
                // The literal 20 maps to "5G".
                case 20:
                    return "5G";
                // An unknown network type becomes "0G", which the listener draws with the generic
                // bars.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return "0G";
                // Any unlisted type is returned as its number in text, e.g. 25 gives "25", which
                // selects no icon.
                default:
                    return networkType + "";
            }
        }
    }

    /**
     * 设置wifi标志
     *
     * @param netWorkType 网络类型
     */
    private void setWifiIcon(int netWorkType) {
        // Strength comes from NetWorkUtil, and redrawing happens only when the type or level
        // changed. For example, with networkType 1 and level 3, a strength of 3 skips the redraw,
        // while 2 stores level 2 and draws the two bar icon.
        int wifiStrength = NetWorkUtil.getWifiStrength(getContext());
        if (netWorkType != networkType || wifiStrength != level) {
            networkType = netWorkType;
            level = wifiStrength;
            // Strength 0 and out-of-range values share the one bar icon, so Wi-Fi never shows
            // empty bars.
            if (wifiStrength == 0) {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1);
                }
            } else if (wifiStrength == 1) {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1);
                }
            } else if (wifiStrength == 2) {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_2_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_2);
                }
            } else if (wifiStrength == 3) {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_3_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_3);
                }
            } else if (wifiStrength == 4) {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_4_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_4);
                }
            } else {
                if (TypeColor) {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1_h);
                } else {
                    ivSignal.setImageResource(R.mipmap.ic_wifi_1);
                }
            }
        }
    }


    /**
     * Last stored level, from cellular or Wi-Fi depending on which path drew last.
     */
    public int getLevel() {
        return level;
    }

    /**
     * Last connection type drawn, as recorded by the listener, receiver and setWifiIcon.
     */
    public int getTempNetWorkType() {
        return networkType;
    }
}
