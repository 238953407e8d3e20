/*
 * Keeps one process-wide monitor of connectivity and per-type signal strength, and forwards
 * changes to registered listeners. initialize wires a NetworkStatus broadcast listener and three
 * INetwork providers keyed "Wi-Fi", "Ethernet" and "Mobile", and all of them report through the
 * same signal callback. Type changes and signal changes both end in notifySignalChange, which
 * filters providers against the current connection type. release undoes this setup and clears the
 * context, so initialize can run again.
 */
package com.ys.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ys.log.YsLog;
import com.ys.net.api.INetwork;
import com.ys.net.api.NetworkStatus;
import com.ys.net.network.DefaultEthernet;
import com.ys.net.network.DefaultMobile;
import com.ys.net.network.DefaultWiFi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监听网络状态
 */
public class YsNetwork {
    private static YsNetwork sInstance;

    /** 存储网络类型提供器 */
    private final Map<String, INetwork> mNetProvide = new HashMap<>();
    /** 注册的网络信号强度变化监听对象 */
    private final List<INetwork.SignalListener> mObservers = new ArrayList<>();
    /** 网络状态变化监听对象 */
    private NetworkStatus mNetworkStatus;
    private ConnectivityManager mConn;
    private Context mContext;
    private final NetworkStatus.NetworkStatusListener mStatusListener;
    private final INetwork.SignalListener mSignalListener;

    private YsNetwork() {
        mStatusListener = this::onNetworkChange;
        mSignalListener = this::onSignalChange;
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void initialize(Context context) {
        // Repeat calls are ignored until release clears the context.
        if (mContext != null) {
            return;
        }

        YsLog.d("初始化!");
        mContext = context.getApplicationContext();
        mConn = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        mNetworkStatus = new NetworkStatus();
        mNetworkStatus.addObserver(mStatusListener);
        mNetworkStatus.register(mContext);  // 注册网络状态变化广播

        // WiFi信号强度监听
        INetwork network = new DefaultWiFi();
        network.setSignalListener(mSignalListener);
        network.initialize(mContext);
        // getNetwork and onNetworkChange look providers up by NetworkStatus type strings, so only
        // strings equal to these keys find one.
        mNetProvide.put("Wi-Fi", network);

        // 以太网信号强度监听
        INetwork ethernet = new DefaultEthernet();
        ethernet.setSignalListener(mSignalListener);
        ethernet.initialize(mContext);
        mNetProvide.put("Ethernet", ethernet);

        // 移动网络信号强度监听
        INetwork mobile = new DefaultMobile();
        mobile.setSignalListener(mSignalListener);
        mobile.initialize(mContext);
        mNetProvide.put("Mobile", mobile);
    }

    /**
     * 检查网络是否联网
     *
     * @return true:联网 false:没有联网
     */
    public boolean isConnected() {
        // Before initialize or after release there is no manager, so this reports not connected.
        if (mConn == null) {
            return false;
        }
        NetworkInfo network = mConn.getActiveNetworkInfo();
        return (network != null && network.isConnected());
    }

    /**
     * 获取网络连接信号强度
     *
     * @return 信号强度
     */
    public int getSignal() {
        INetwork network = getNetwork();
        // Any type without a provider, such as "Unknown", or a call before initialize gives 0.
        if (network == null) {
            return 0;
        }

        return network.signal();
    }

    /**
     * 获取网络连接信号类型
     *
     * @return 网络连接对象
     */
    public INetwork getNetwork() {
        String type = NetworkStatus.type(mContext);
        INetwork network = mNetProvide.get(type);

        // When Ethernet is active but the mobile provider reports connected, mobile is returned,
        // so its signal is used.
        if (network != null && "Ethernet".equals(network.type())) {
            INetwork mobile = mNetProvide.get("Mobile");
            if (mobile != null && mobile.isConnected()) {
                network = mobile;
            }
        }

        return network;
    }

    /**
     * 注册网络信号强度变化监听对象
     *
     * @param listener 监听对象
     */
    public synchronized void addSignalListener(INetwork.SignalListener listener) {
        // Duplicates are skipped, so a listener registered twice is still notified once per
        // change.
        if (!mObservers.contains(listener)) {
            mObservers.add(listener);
        }
    }

    /**
     * 注销信号强度变化监听对象
     *
     * @param listener 监听对象
     */
    public synchronized void removeSignalListener(INetwork.SignalListener listener) {
        mObservers.remove(listener);
    }

    /**
     * 释放对象
     */
    public void release() {
        // The context check skips unregistering when initialize never ran or release already ran.
        if (mNetworkStatus != null && mContext != null) {
            mNetworkStatus.unregister(mContext);
        }

        for (INetwork network : mNetProvide.values()) {
            network.release();
        }

        mNetProvide.clear();
        mObservers.clear();

        mContext = null;
        mConn = null;
    }

    private void onNetworkChange(String type, int state) {
        YsLog.d("网络类型改变(" + type + "):" + state);
        // A type string with no matching provider key notifies nobody.
        INetwork network = mNetProvide.get(type);
        if (network != null) {
            onSignalChange(network);
        }
    }

    private void onSignalChange(INetwork network) {
        notifySignalChange(network);
    }

    private void notifySignalChange(INetwork network) {
        YsLog.v("Network(" + network.type() + "):" + network.isConnected()
                + "  信号:" + network.signal() + "dBm  Level:" + network.signalLevel()
                + "  Mobile:" + NetworkStatus.mobile(mContext));
        String type = NetworkStatus.type(mContext);

        List<INetwork.SignalListener> observers;
        synchronized (this) {
            // Listeners are copied under the lock, so callbacks may add or remove listeners
            // without disturbing the loop.
            observers = new ArrayList<>(mObservers);
        }

        for (INetwork.SignalListener listener : observers) {
            try {
                // Only the provider for the active type reaches listeners, unless the active type
                // is "Unknown". For example, with Wi-Fi active, a mobile signal change calls no
                // listener.
                if (type.equals(network.type())) {
                    listener.onSignal(network);
                } else if ("Unknown".equals(type)) {
                    listener.onSignal(network);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static YsNetwork getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads from both creating it.
        if (sInstance == null) {
            synchronized (YsNetwork.class) {
                if (sInstance == null) {
                    sInstance = new YsNetwork();
                }
            }
        }

        return sInstance;
    }
}
