package com.tallanor.tools.lang;

import android.content.Context;

/**
 * Texts and sizes of the screens, from the resources of the skin in use (the app's own resources
 * when no skin package replaces them).
 */
public class SkinUtil {

    public static String getSkinString(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getSkinText(Context context, int resId) {
        return context.getResources().getText(resId).toString();
    }

    public static String[] getSkinArrayString(Context context, int resId) {
        return context.getResources().getStringArray(resId);
    }

    /** A dimension in pixels. */
    public static int getSkinSize(Context context, int resId) {
        return context.getResources().getDimensionPixelSize(resId);
    }
}
