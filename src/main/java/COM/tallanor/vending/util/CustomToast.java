package com.tallanor.vending.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.tallanor.cpt_controller.TcnVendIF;

/**
 * One toast for the whole app: a new text replaces the one showing instead of queueing behind it.
 */
public class CustomToast {

    private static Toast s_toast = null;

    /** Shows the text (from any thread) in place of the toast showing. */
    public static void getsToastSign(final String text) {
        final Context context = TcnVendIF.getInstance().getContext();
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (s_toast != null) {
                s_toast.cancel();
            }
            s_toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
            s_toast.show();
        });
    }
}
