/*
 * Returns a text label for the device's current data connection, taken from string resources:
 * Wi-Fi, a 2G, 3G or 4G mobile class, or a gateway label for any other connected type. With no
 * active connected network the result is "". Each call also logs the subtype and the final label
 * at error level.
 */
package com.tallanor.bcomm.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.tallanor.bcomm.R;

public class NetWorkUtils {


    public static String GetNetworkType(Context paramContext) {
        String str1 = "";
        ConnectivityManager cm = (ConnectivityManager) paramContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo can return null when no network is active; the null check below
        // covers that.
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                str1 = "" + paramContext.getString(R.string.background_signal_wifi);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // The subtype name is kept as the result unless the switch below maps the subtype
                // number to a generation label.
                str1 = networkInfo.getSubtypeName();
                Log.e("cocos2d-x", "Network getSubtypeName : " + str1);
                int networkType = networkInfo.getSubtype();
                switch (networkType) {

                    //2G
                    case 1:                //NETWORK_TYPE_GPRS
                    case 2:                //NETWORK_TYPE_EDGE
                    case 4:                //NETWORK_TYPE_CDMA
                    case 7:                //NETWORK_TYPE_1xRTT
                    case 11:                //NETWORK_TYPE_IDEN
                        str1 = "" + paramContext.getString(R.string.background_signal_twog);
                        break;

                    //3G
                    case 3:                //NETWORK_TYPE_UMTS
                    case 5:                //NETWORK_TYPE_EVDO_0
                    case 6:                //NETWORK_TYPE_EVDO_A
                    case 8:                //NETWORK_TYPE_HSDPA
                    case 9:                //NETWORK_TYPE_HSUPA
                    case 10:            //NETWORK_TYPE_HSPA
                    case 12:            //NETWORK_TYPE_EVDO_B
                    case 14:            //NETWORK_TYPE_EHRPD
                    case 15:            //NETWORK_TYPE_HSPAP
                        str1 = "" + paramContext.getString(R.string.background_signal_threeg);
                        break;

                    //4G
                    case 13:            //NETWORK_TYPE_LTE
                        str1 = "" + paramContext.getString(R.string.background_signal_fourg);
                        break;

                    default:
                        // For subtype numbers not listed above, a few 3G technology names are
                        // still recognised from the subtype name, ignoring case; any other name is
                        // returned as it is.
                        if (str1.equalsIgnoreCase("TD-SCDMA")
                                || str1.equalsIgnoreCase("WCDMA")
                                || str1.equalsIgnoreCase("CDMA2000")) {
                            str1 = "" + paramContext.getString(R.string.background_signal_threeg);
                        }
                        break;

                }
                Log.e("cocos2d-x", "Network getSubtype : " + Integer.valueOf(networkType).toString());
            } else {
                // Ethernet, Bluetooth and other non-Wi-Fi, non-mobile connections all get the
                // gateway label.
                str1 = str1 + paramContext.getString(R.string.background_signal_gateway);
            }
        }
        Log.e("cocos2d-x", "Network Type : " + str1);
        return str1;
    }
}
