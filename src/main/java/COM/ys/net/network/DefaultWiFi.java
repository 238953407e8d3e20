/*
 * Reports Wi-Fi state through INetwork using WifiManager. initialize registers a receiver for
 * RSSI-change broadcasts on the application context. Each new RSSI that arrives while connected
 * goes to updateRssi, which notifies the SignalListener when it differs from the cached value.
 * signal() reads the RSSI directly from the connection info, and signalLevel() sorts it into 0 to
 * 4. release unregisters the receiver and clears the references.
 */
package com.ys.net.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.ys.log.YsLog;
import com.ys.net.api.INetwork;

public class DefaultWiFi implements INetwork {
    private Context mContext;
    private int mSignal = 0;
    private SignalListener mSignalListener;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String str = intent.getAction();
            switch (str) {
                case WifiManager.RSSI_CHANGED_ACTION:{//获取接收信号强弱指示
                    // -200 is the no-extra default, so broadcasts without an RSSI are ignored, as
                    // are readings that arrive while not connected.
                    int newRssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -200);
                    if (newRssi != -200 && isConnected()){
                        updateRssi(newRssi);
                    }
                    break;
                }
                default:{
                    break;
                }
            }
        }
    };
    private WifiManager wifi;

    @Override
    public void initialize(Context context) {
        mContext = context.getApplicationContext();
        wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public int signal() {
        if (wifi==null || wifi.getConnectionInfo()==null){
            return 0;
        }
        int level = wifi.getConnectionInfo().getRssi();
        // Polling also updates mSignal, so a following broadcast with the same value sends no
        // notification.
        mSignal = level;
        return mSignal;
    }

    @Override
    public int signalLevel() {
        int level = signal();
        if (level==0){
            return 0;
        }
        // For example, -45 gives 4, -60 gives 3, -75 gives 2 and -90 gives 1, while -100 and
        // below, 0 and positive values give 0.
        if (level > -50 && level < 0) {
            return 4;
        } else if (level > -70 && level <= -50) {
            return 3;
        } else if (level > -80 && level <= -70) {
            return 2;
        } else if (level > -100 && level <= -80) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isConnected() {
        if (wifi == null || wifi.getConnectionInfo()==null) {
            return false;
        }
        if (!isEnabled()){
            return false;
        }
        WifiInfo info = wifi.getConnectionInfo();
        // Treated as connected only while Wi-Fi is enabled, the supplicant has completed association
        // and the connection info has a non-empty SSID.
        return info != null && info.getSupplicantState() == SupplicantState.COMPLETED
                && !TextUtils.isEmpty(info.getSSID());
    }

    @Override
    public void setSignalListener(SignalListener listener) {
        mSignalListener = listener;
    }

    @Override
    public String type() {
        return "Wi-Fi";
    }

    @Override
    public void release() {
        if (mContext != null) {
            // Skipped when initialize never ran; a second release does nothing because mContext is
            // already null.
            mContext.unregisterReceiver(mReceiver);
        }
        mContext = null;
        wifi = null;
        mSignalListener = null;
    }

    public boolean isEnabled(){
        return wifi != null && wifi.isWifiEnabled();
    }

    /**
     * Returns 1 when WifiManager accepts the request, and 0 when it refuses or initialize has not
     * run.
     */
    public int setEnabled(boolean enable){
        if (wifi != null) {
            if (wifi.setWifiEnabled(enable)) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }


    private void updateRssi(int rssi){
        YsLog.v("rssi:" + rssi);
        // Notifies only on a change from the cached value; the new RSSI is stored whether or not a
        // listener is set.
        if (mSignalListener != null && mSignal != rssi) {
            mSignalListener.onSignal(this);
        }
        mSignal = rssi;
    }
}
