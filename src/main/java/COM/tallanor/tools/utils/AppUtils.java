package com.tallanor.tools.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Counts the app's opening times: each call notes that the app is open now.
 */
public class AppUtils {
    private static final String PREFS = "app_open_times";

    public static void setOpenTimes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        preferences.edit()
                .putLong("last_open_time", System.currentTimeMillis())
                .putInt("open_times", preferences.getInt("open_times", 0) + 1)
                .apply();
    }
}
