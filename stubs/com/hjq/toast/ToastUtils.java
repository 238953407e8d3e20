/* Stand-in for the Toaster library (com.hjq.toast, not served by Maven Central): a small working
 * replacement written from this project's callers. */
package com.hjq.toast;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.blankj.utilcode.util.Utils;

/** Shows a short toast from any thread, with the application's context. */
public final class ToastUtils {

    private static Context sContext;

    private ToastUtils() {
    }

    public static void init(Application application) {
        sContext = application;
    }

    /** Shows the string resource with that id. */
    public static void show(int id) {
        final Context context = sContext != null ? sContext : Utils.getApp();
        if (context == null) {
            return;
        }
        show(context.getString(id));
    }

    public static void show(final CharSequence text) {
        final Context context = sContext != null ? sContext : Utils.getApp();
        if (context == null || text == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }
}
