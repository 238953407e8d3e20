package com.ys.lib_persistence.keyValue.tray;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

/**
 * The tray module that YSPreference stores in, named after the app's package.
 */
public class YSTrayPreference extends TrayPreferences {

    private static final int VERSION = 1;

    public YSTrayPreference(Context context) {
        super(context, context.getPackageName(), VERSION);
    }
}
