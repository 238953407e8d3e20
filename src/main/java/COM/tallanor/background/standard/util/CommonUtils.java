package com.tallanor.background.standard.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Helpers shared by the development pages.
 */
public class CommonUtils {

    /**
     * Opens another installed application's activity (e.g. the interface test app) by package and
     * class name. Throws ActivityNotFoundException when it is not installed.
     */
    public static void startInfaceActivity(Activity activity, String packageName, String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(packageName, className));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
