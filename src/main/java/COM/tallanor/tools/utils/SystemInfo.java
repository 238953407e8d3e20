package com.tallanor.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

/**
 * Device actions that need the board's root shell: reboot, airplane mode; and the MAC address.
 */
public class SystemInfo {

    public static void rebootDevice() {
        TcnUtility.execShellCmd("reboot");
    }

    /** Switches airplane mode (a system setting) and tells the system that it changed. */
    public static void setAirplaneModeOn(Context context, boolean enabling) {
        TcnUtility.execShellCmd("settings put global airplane_mode_on " + (enabling ? 1 : 0));
        try {
            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enabling ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", enabling);
            context.sendBroadcast(intent);
        } catch (SecurityException e) {
            // without the system permission only the shell command applies
        }
    }

    /** The MAC address of wlan0 (or else the first interface that has one), "" when none is known. */
    public static String getMac() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            String first = "";
            for (NetworkInterface networkInterface : interfaces) {
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    builder.append(String.format("%02X", b));
                }
                if ("wlan0".equals(networkInterface.getName())) {
                    return builder.toString();
                }
                if (first.isEmpty()) {
                    first = builder.toString();
                }
            }
            return first;
        } catch (Exception e) {
            return "";
        }
    }
}
