/*
 * Shows short messages through one cached Toast, so a new message replaces the text of the one on
 * screen instead of queueing another toast.
 */
package com.tallanor.bcomm.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Created with the context from the first call and kept for later calls.
     */
    private static Toast toast;

    public static void show(Context context, String message) {
        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
