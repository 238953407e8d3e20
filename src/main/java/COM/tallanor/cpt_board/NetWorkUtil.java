package com.tallanor.cpt_board;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The board's network helpers: the signal levels of the network service, the kind of mobile
 * network, and a plain HTTP download to a file.
 */
public class NetWorkUtil extends com.ys.view.signal.NetWorkUtil {

    /**
     * The CDMA signal level (0 to 4) from its dBm and Ec/Io values: the lower of the two levels.
     */
    public static int getCdmaLevel(int cdmaDbm, int cdmaEcio) {
        int levelDbm;
        if (cdmaDbm >= -75) {
            levelDbm = SIGNAL_STRENGTH_GREAT;
        } else if (cdmaDbm >= -85) {
            levelDbm = SIGNAL_STRENGTH_GOOD;
        } else if (cdmaDbm >= -95) {
            levelDbm = SIGNAL_STRENGTH_MODERATE;
        } else if (cdmaDbm >= -100) {
            levelDbm = SIGNAL_STRENGTH_POOR;
        } else {
            levelDbm = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        // Ec/Io is given in tenths of a dB.
        int levelEcio;
        if (cdmaEcio >= -90) {
            levelEcio = SIGNAL_STRENGTH_GREAT;
        } else if (cdmaEcio >= -110) {
            levelEcio = SIGNAL_STRENGTH_GOOD;
        } else if (cdmaEcio >= -130) {
            levelEcio = SIGNAL_STRENGTH_MODERATE;
        } else if (cdmaEcio >= -150) {
            levelEcio = SIGNAL_STRENGTH_POOR;
        } else {
            levelEcio = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;
        }
        return Math.min(levelDbm, levelEcio);
    }

    /**
     * "WIFI", "ETHERNET", "2G", "3G", "4G", "5G", or "" when there is no connection.
     */
    public static String getCurrentNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = (null == cm) ? null : cm.getActiveNetworkInfo();
        if (null == info || !info.isConnected()) {
            return "";
        }
        if (ConnectivityManager.TYPE_WIFI == info.getType()) {
            return "WIFI";
        }
        if (ConnectivityManager.TYPE_ETHERNET == info.getType()) {
            return "ETHERNET";
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            default:
                return "3G";
        }
    }

    /**
     * Downloads the address into the file, its folder made first; true when the whole body was
     * written.
     */
    public static boolean download(String serverUrl, String savePath) {
        HttpURLConnection connection = null;
        File file = new File(savePath);
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            if (HttpURLConnection.HTTP_OK != connection.getResponseCode()) {
                return false;
            }
            if (null != file.getParentFile()) {
                file.getParentFile().mkdirs();
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        } finally {
            if (null != connection) {
                connection.disconnect();
            }
        }
    }
}
