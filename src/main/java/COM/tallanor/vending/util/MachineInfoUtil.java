package com.tallanor.vending.util;

import android.content.Context;
import android.text.TextUtils;

import com.tallanor.cpt_controller.TcnVendIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

/**
 * Checks on what the machine has installed.
 */
public class MachineInfoUtil {

    private static final String TAG = "MachineInfoUtil";

    /**
     * On each plug-in heartbeat: with the skin plug-in in use, logs an error when its package is
     * not installed.
     */
    public static void checkCoffeeSkinAndDriveInstalled() {
        TcnShareUseData settings = TcnShareUseData.getInstance();
        Context context = TcnVendIF.getInstance().getContext();
        String skinPackage = settings.getSkinAppPackName();
        if (!settings.getSkinApp() || context == null || TextUtils.isEmpty(skinPackage)) {
            return;
        }
        if (!FTPUtils.isAppInstalled(skinPackage, context)) {
            TcnVendIF.getInstance().LoggerError(TAG, "skin plug-in not installed: " + skinPackage);
        }
    }
}
