package com.tallanor.background.standard.util;

import android.content.Context;

/**
 * Short toasts for the background pages; the same as the admin menus' ToastUtil.
 */
public class ToastUtil extends com.tallanor.bcomm.Util.ToastUtil {

    public static void showToast(Context context, String message) {
        show(context, message);
    }
}
