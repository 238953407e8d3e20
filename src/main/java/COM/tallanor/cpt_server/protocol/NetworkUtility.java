/*
 * Maps raw radio readings onto the 0–4 bar scale named by the SIGNAL_STRENGTH constants.
 * getWifiStrength asks TcnUtility for the network type and reads the Wi-Fi connection only when
 * that type is 1; any other type yields 0. The CDMA and EVDO helpers each bucket two measurements
 * separately and return the lower level. The GSM helper buckets a single value and treats 99 as no
 * signal. All methods are static and keep no state.
 */
package com.tallanor.cpt_server.protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.tallanor.tools.utils.TcnUtility;

public class NetworkUtility {
    /**
     * These five values span 0–4, the same range every level method in this class returns.
     */
    public static final int SIGNAL_STRENGTH_GREAT = 4;
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;

    /**
     * Wifi网络信号强度
     *
     * @param context 上下文
     * @return 信号强度
     */
    public static int getWifiStrength(Context context) {
        // Only a type value of 1 leads to reading the Wi-Fi connection; any other value returns 0
        // without touching WifiManager.
        int iNetWorkType = TcnUtility.getNetWorkType(context);
        // 判断网络类型
        if (iNetWorkType == 1) {
            // 获取系统通知服务
            WifiManager wifiMgr = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            // Wifi的连接的信息类
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();

            // Passing 5 levels to calculateSignalLevel maps the RSSI to 0–4, which matches the
            // constants above.
            if (null != wifiInfo) {
                // 获取 Wifi信号强度
                return WifiManager
                        .calculateSignalLevel(wifiInfo.getRssi(), 5);
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * 网络类型
     *
     * @param context 上下文
     * @return 网络类型信息
     */
    public static int getNetWorkType(Context context) {
        // Returns the TcnUtility value unchanged, so callers get the same codes getWifiStrength
        // tests against.
        int iNetWorkType = TcnUtility.getNetWorkType(context);

        return iNetWorkType;
    }

    /*
     * ddbm信号强度0 -75 4格信号 -85 3格信号 -95 2格信号 -100 1格信号 ecio信号强度0 -90 4格信号 -110 3格信号
     * -130 2格信号 -150 1格信号
     */

    public static int getCdmaLevel(int ddbm, int ecio) {
        // ddbm
        int levelDdbm;
        // Thresholds are inclusive lower bounds checked from strongest down. For example, ddbm -80
        // fails -75 but passes -85, giving 3.
        if (ddbm >= -75) {
            levelDdbm = 4;
        } else if (ddbm >= -85) {
            levelDdbm = 3;
        } else if (ddbm >= -95) {
            levelDdbm = 2;
        } else if (ddbm >= -100) {
            levelDdbm = 1;
        } else {
            levelDdbm = 0;
        }
        // ecio
        int levelEcio;
        // Ecio uses its own inclusive steps, and the method then returns the lower of the two
        // levels. For example, ddbm -80 (3) with ecio -140 (1) gives 1.
        if (ecio >= -90) {
            levelEcio = 4;
        } else if (ecio >= -110) {
            levelEcio = 3;
        } else if (ecio >= -130) {
            levelEcio = 2;
        } else if (ecio >= -150) {
            levelEcio = 1;
        } else {
            levelEcio = 0;
        }
        // let's just use whatever is smaller.
        return (levelDdbm < levelEcio ? levelDdbm : levelEcio);
    }

    /*
     * ddbm信号强度0 -65 4格信号 -75 3格信号 -90 2格信号 -105 1格信号 snr信号强度0 7 4格信号 5 3格信号 3
     * 2格信号 1 1格信号
     */

    public static int getEvdoLevel(int ddbm, int snr) {
        // ddbm
        int levelDdbm;
        // Same scheme with EVDO thresholds. For example, ddbm -70 gives 3 and snr 4 gives 2, so
        // the result is 2.
        if (ddbm >= -65) {
            levelDdbm = 4;
        } else if (ddbm >= -75) {
            levelDdbm = 3;
        } else if (ddbm >= -90) {
            levelDdbm = 2;
        } else if (ddbm >= -105) {
            levelDdbm = 1;
        } else {
            levelDdbm = 0;
        }
        // snr
        int levelSnr;
        if (snr >= 7) {
            levelSnr = 4;
        } else if (snr >= 5) {
            levelSnr = 3;
        } else if (snr >= 3) {
            levelSnr = 2;
        } else if (snr >= 1) {
            levelSnr = 1;
        } else {
            levelSnr = 0;
        }
        // let's just use whatever is smaller.
        return (levelDdbm < levelSnr ? levelDdbm : levelSnr);
    }

    /*
     * 若gsmSignalStrength<=2或==99，则信号弱 0 否则若gsmSignalStrength>=12，则信号强 4 否则若
     * gsmSignalStrength>=8，则信号中 3 否则若gsmSignalStrength>=5，则信号中弱 2 else信号弱 1
     */

    public static int getGsmSignalStrength(int gsmSignalStrength) {
        int iGsmStrengthSignal;

        // The value 99 is caught before the >=12 test, so it gives 0 rather than 4. Values 3–4
        // fall through to 1, and 10 gives 3.
        if (gsmSignalStrength <= 2 || gsmSignalStrength == 99)
            iGsmStrengthSignal = 0;
        else if (gsmSignalStrength >= 12)
            iGsmStrengthSignal = 4;
        else if (gsmSignalStrength >= 8)
            iGsmStrengthSignal = 3;
        else if (gsmSignalStrength >= 5)
            iGsmStrengthSignal = 2;
        else
            iGsmStrengthSignal = 1;

        return iGsmStrengthSignal;
    }
}
