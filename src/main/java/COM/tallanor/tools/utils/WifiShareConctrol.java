/*
 * Turns the device's Wi-Fi hotspot on or off, and reads back the hotspot's state, name and key.
 * One shared instance fetches the WifiManager when first needed and keeps it in a field.
 * openWifiShare and isWifiApOn fill that field from a Context, while getWifiApSSID and
 * getWifiApSharedKey use it as already set, so one of the first two must run before them. The
 * hotspot name and password come from saved settings, chosen by the dynamic-code mode. On products
 * whose name contains "k518" they are broadcast to the board; otherwise they are applied through
 * WifiManager methods looked up by name via reflection.
 */
package com.tallanor.tools.utils;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import com.tallanor.logger.TcnLog;
import com.tallanor.tools.constants.TcnSavaData;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WifiShareConctrol {
    /**
     * Single shared instance, created on the first call to getinstall.
     */
    static WifiShareConctrol wifiShareConctrol;
    /**
     * Cached system Wi-Fi service; it stays null until openWifiShare or isWifiApOn is given a
     * Context.
     */
    WifiManager wifiManager;

    /**
     * Returns the shared instance, creating it while the field is still null.
     */
    public static WifiShareConctrol getinstall() {
        if (wifiShareConctrol == null) {
            synchronized (WifiShareConctrol.class) {
                wifiShareConctrol = new WifiShareConctrol();
            }
        }
        return wifiShareConctrol;
    }

    /**
     * Returns true when the broadcast was sent or when the reflective setWifiApEnabled call
     * reports success. Returns false for a null Context on the broadcast path, or for any
     * exception, which is logged.
     */
    public boolean openWifiShare(Context context, boolean enabled) {
        try {
            if (null == wifiManager) {
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            }
            // Station Wi-Fi is switched off only when enabling the hotspot; disabling it leaves
            // station Wi-Fi as it is.
            if (enabled) { // turn WiFi off before enabling the hotspot
                wifiManager.setWifiEnabled(false);
            }
            String name, pwd;
            // 自取柜动态码开启热点密码
            if (TcnShareUseData.getInstance().isZiQuGuiDynamic()) {
                name = TcnShareUseData.getInstance().getOtherData(TcnSavaData.WifiCFZShareKEY[0], TcnSavaData.WifiCFZShareValue[0]);
                pwd = TcnShareUseData.getInstance().getOtherData(TcnSavaData.WifiCFZShareKEY[1], TcnSavaData.WifiCFZShareValue[1]);
            } else {
                name = TcnShareUseData.getInstance().getOtherData(TcnSavaData.WifiShareKEY[0], TcnSavaData.WifiShareValue[0]);
                pwd = TcnShareUseData.getInstance().getOtherData(TcnSavaData.WifiShareKEY[1], TcnSavaData.WifiShareValue[1]);
            }
            logx("openWifiShare", "name: " + name);
            // Only the password's length is logged, or 0 when it is null.
            logx("openWifiShare", "pwd length: " + (pwd == null ? 0 : pwd.length()));
            logx("WifiShareConctrol", "openWifiShare Build.PRODUCT: " + Build.PRODUCT);
            if (!TextUtils.isEmpty(Build.PRODUCT)) {
                // This is a substring match, so any product name containing "k518" takes this path
                // and skips the reflection below entirely.
                if (Build.PRODUCT.contains("k518")) {
                    // this board enables the hotspot through a system broadcast
                    if (context != null) {
                        logx("WifiShareConctrol", "openWifiShare 发送广播: com.kiayo.wifApEnable");
                        Intent intent = new Intent();
                        intent.setAction("com.kiayo.wifiApEnable");
                        intent.putExtra("ssid", name);
                        intent.putExtra("pwd", pwd);
                        // The flag is sent as the text "true" or "false", not as a boolean extra.
                        intent.putExtra("enabled", enabled + "");
                        intent.setFlags(0x20);
                        context.sendBroadcast(intent);
                    } else {
                        return false;
                    }
                    return true;
                }
            }
            // The config uses WPA-PSK, with the saved name as the SSID and the saved password as
            // the key.
            WifiConfiguration apConfig = new WifiConfiguration();
            apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            apConfig.SSID = name;
            apConfig.preSharedKey = pwd;

            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // If this WifiManager has no such method, getMethod throws, and the catch below
            // returns false.
            return (Boolean) method.invoke(wifiManager, apConfig, enabled);
        } catch (Exception e) {
            logx("openWifiShare", e.toString());
            return false;
        }
    }

    void logx(String func, String msg) {
        TcnLog.getInstance().LoggerDebug("apt_base_tools", "WifiShareConctrol", func, msg);
    }

    /**
     * Returns true only when the reflective getWifiApState call yields 13; any failure leaves the
     * state at 0 and gives false.
     */
    public boolean isWifiApOn(Context context) {
        if (wifiManager == null) {
            if (context == null) {
                return false;
            } else {
                wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            }
        }

        Method method = null;
        try {
            method = wifiManager.getClass().getMethod("getWifiApState");
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        int tmp = 0;
        try {
            tmp = ((Integer) method.invoke(wifiManager));
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        logx("isWifiApOn", "wifi sharing state -> " + tmp);
        // 13 is the "hotspot enabled" state
        return tmp == 13 ? true : false;
    }

    /**
     * Reads the SSID from the current hotspot configuration obtained by reflection; returns null
     * if the lookup, the call or the config access fails.
     */
    public String getWifiApSSID() {
        String SSID = null;
        Method method = null;

        try {
            method = wifiManager.getClass().getMethod("getWifiApConfiguration");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiConfiguration config;
        try {
            config = (WifiConfiguration) method.invoke(wifiManager);
            SSID = config.SSID;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return SSID;
    }

    /**
     * Uses the same lookup as getWifiApSSID but returns the configured pre-shared key, or null on
     * any failure.
     */
    public String getWifiApSharedKey() {
        String key = null;
        Method method = null;

        try {
            method = wifiManager.getClass().getMethod("getWifiApConfiguration");
        } catch (Exception e) {
            e.printStackTrace();
        }
        WifiConfiguration config;
        try {
            config = (WifiConfiguration) method.invoke(wifiManager);
            key = config.preSharedKey;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }
}
