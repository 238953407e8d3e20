package com.tallanor.ui.utils;

import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/**
 * Toast shortcuts. The forms without a Context show through the application.
 */
public class ToastUtils {

    public static void show(int resId) {
        Context context = Utils.getApp();
        show(context, context.getString(resId));
    }

    public static void show(String msg) {
        show(Utils.getApp(), msg);
    }

    public static void show(Context context, String msg) {
        TcnUtilityUI.getToast(context, msg);
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showLong(String msg) {
        TcnUtilityUI.getToastAndShow(Utils.getApp(), msg, Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int resId) {
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
