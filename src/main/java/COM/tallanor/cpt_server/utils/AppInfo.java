/*
 * Looks up a package's PackageInfo by name, returning null for a null or empty name or for a
 * package that is not installed.
 */
package com.tallanor.cpt_server.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * APP 应用信息
 */
public class AppInfo {

    /**
     * 获取包信息
     */
    public static PackageInfo getPackageInfo(Context cxt, String appPackageName) {
        if (TextUtils.isEmpty(appPackageName)) {
            return null;
        }
        PackageManager pm = cxt.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // GET_ACTIVITIES also fills the activities array; a missing package prints a stack
            // trace and leaves the result null.
            packageInfo = pm.getPackageInfo(appPackageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo;
    }


}
