package com.tallanor.cpt_server.network;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The network helpers of com.ys.view.signal, with the two that the network service also asks:
 * whether the machine is online and whose mobile network it is on.
 */
public class NetWorkUtil extends com.ys.view.signal.NetWorkUtil {

    public static boolean isNetConnected(Context context) {
        return isNetWorkEnable(context);
    }

    /**
     * The operator of the SIM: "中国移动", "中国联通" or "中国电信" by its MCC and MNC, else the
     * name the network gives ("" without one).
     */
    public static String getNetworkOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return "";
        }
        String operator = manager.getSimOperator();
        if (operator != null) {
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return "中国移动";
                case "46001":
                case "46006":
                case "46009":
                    return "中国联通";
                case "46003":
                case "46005":
                case "46011":
                    return "中国电信";
                default:
                    break;
            }
        }
        String name = manager.getNetworkOperatorName();
        return name == null ? "" : name;
    }
}
