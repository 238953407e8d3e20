/*
 * Static helpers that read connectivity, Wi-Fi and SIM state from Android system services and map
 * raw signal values onto the 0-4 SIGNAL_STRENGTH_ levels. getWifiStrength builds on
 * getNetWorkType, so it reports a level only when Wi-Fi is the connected type that getNetWorkType
 * picks.
 */
package com.ys.view.signal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

public class NetWorkUtil {
    /**
     * Signal strength indication type constants
     */
    /** No or unknown strength */
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    /** Poor strength */
    public static final int SIGNAL_STRENGTH_POOR = 1;
    /** Moderate strength */
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    /** Good strength */
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    /** Great strength */
    public static final int SIGNAL_STRENGTH_GREAT = 4;

    /**
     * 获取wifi信号
     *
     * @param context 上下文
     * @return 信号数量0-4
     */
    public static int getWifiStrength(Context context) {
        int type = getNetWorkType(context);
        // If Ethernet is also connected, getNetWorkType returns TYPE_ETHERNET, and this method
        // yields 0 even with Wi-Fi up.
        if (type == ConnectivityManager.TYPE_WIFI) {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                // Buckets the RSSI into 5 levels, 0 through 4, which match the constants above.
                return WifiManager.calculateSignalLevel(info.getRssi(), 5);
            }
        }
        return SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
    }

    /**
     * 是否有sim卡
     *
     * @param context 上下文
     * @return true有sim卡
     */
    public static boolean hasSim(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        // Any state other than absent or unknown counts as present, including states such as PIN
        // required or not ready.
        if (simState != TelephonyManager.SIM_STATE_ABSENT && simState != TelephonyManager.SIM_STATE_UNKNOWN) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前网络是否可用
     *
     * @param context 上下文
     * @return true 可用
     */
    public static boolean isNetWorkEnable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
            // Both isConnected and a CONNECTED state are required. A connecting network, a missing
            // service or any exception gives false.
            if (activeNetInfo != null && activeNetInfo.isConnected()
                    && activeNetInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 获取当前网络类型
     *
     * @param context 上下文
     * @return {@link ConnectivityManager}
     */
    public static int getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return -1;

        // Stays -1 when no connected network is found; -1 is also returned early when the service
        // or the network list is null.
        int netType = -1;
        if (Build.VERSION.SDK_INT >= 21) {
            Network[] networks = cm.getAllNetworks();
            if (networks == null) {
                return -1;
            }

            for (int i = 0; i < networks.length; i++) {
                NetworkInfo netWorkInfo = cm.getNetworkInfo(networks[i]);
                // 只处理已连接的网络，优先级：以太网 > wifi > 移动网络
                if (netWorkInfo != null && netWorkInfo.getState() != null && netWorkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    // Ethernet always replaces the recorded type, Wi-Fi replaces it unless
                    // Ethernet was recorded, and mobile replaces it only when neither Wi-Fi nor
                    // Ethernet was recorded. Among these three, order does not matter: [MOBILE,
                    // WIFI] and [WIFI, MOBILE] both return TYPE_WIFI. Any other connected type
                    // overwrites unconditionally, so its effect depends on where it falls in the
                    // array.
                    if (ConnectivityManager.TYPE_ETHERNET == netWorkInfo.getType()) {
						//记录网络类型
						netType = netWorkInfo.getType();
                    } else if (ConnectivityManager.TYPE_WIFI == netWorkInfo.getType()) {
                        if (netType != ConnectivityManager.TYPE_ETHERNET) {
                            // 记录网络类型
							netType = netWorkInfo.getType();
                        }
                    } else if (netWorkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        if (netType != ConnectivityManager.TYPE_WIFI && netType != ConnectivityManager.TYPE_ETHERNET) {
                            // 记录网络类型
							netType = netWorkInfo.getType();
                        }
                    } else {
                        // 记录网络类型
						netType = netWorkInfo.getType();
                    }
                }
            }
        } else {
            // Before API 21 only the active network is checked, and it must be both available and
            // connected.
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isAvailable() && netWorkInfo.isConnected()) {
				//记录网络类型
				netType = netWorkInfo.getType();
            }
        }
        return netType;
    }

    /**
     * 获取手机信号
     *
     * @param asu 信号强度asu值
     * @return 信号等级0-4
     */
    public static int getGsmSignalStrength(int asu) {
        int level;
        // 99 is the standard ASU value for unknown. Example: asu 10 fails the first two tests and
        // reaches >= 8, giving GOOD (3), while asu 3 or 4 falls through to POOR (1).
        if (asu <= 2 || asu == 99) {
            level = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        } else if (asu >= 12) {
            level = SIGNAL_STRENGTH_GREAT;
        } else if (asu >= 8) {
            level = SIGNAL_STRENGTH_GOOD;
        } else if (asu >= 5) {
            level = SIGNAL_STRENGTH_MODERATE;
        } else {
            level = SIGNAL_STRENGTH_POOR;
        }
        return level;
    }
}
