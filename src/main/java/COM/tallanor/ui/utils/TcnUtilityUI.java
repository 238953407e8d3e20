package com.tallanor.ui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanor.ui.R;

/**
 * Toasts and small screen helpers shared by every screen.
 */
public class TcnUtilityUI {

    /** Clicks closer together than this are fast clicks. */
    private static final long FAST_CLICK_TIME = 1000;

    private static long s_lLastClickTime = 0;

    /** The toast on screen: a new one replaces it. */
    private static Toast s_Toast = null;

    /**
     * True for a click less than FAST_CLICK_TIME after the last accepted one. Only accepted clicks
     * move the time, and a zero or negative gap is not fast.
     */
    public static synchronized boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - s_lLastClickTime;
        if (0 < timeD && timeD < FAST_CLICK_TIME) {
            return true;
        }
        s_lLastClickTime = time;
        return false;
    }

    public static Toast getToast(Context context, String msg) {
        return getToast(context, msg, 0);
    }

    /**
     * Shows msg in the shared toast view, replacing the toast on screen. A textSize of 0 or less
     * keeps the layout's size.
     */
    public static Toast getToast(Context context, String msg, int textSize) {
        return showToast(context, msg, textSize, Toast.LENGTH_SHORT);
    }

    /**
     * Shows msg for duration: Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1).
     */
    public static Toast getToastAndShow(Context context, String msg, int duration) {
        return showToast(context, msg, 0, duration);
    }

    /**
     * A short toast of msg, shown in the middle of the screen.
     */
    public static Toast getsToastSign(Context context, String msg) {
        Toast toast = makeToast(context, msg, 0, Toast.LENGTH_SHORT);
        if (toast != null) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            show(toast);
        }
        return toast;
    }

    /**
     * Money that was paid in: the amount followed by its unit.
     */
    public static Toast getCashToast(Context context, String money, String unit) {
        return getToastAndShow(context, money + (unit == null ? "" : unit), Toast.LENGTH_LONG);
    }

    /**
     * Takes the toast on screen away.
     */
    public static void cleanToast() {
        synchronized (TcnUtilityUI.class) {
            if (s_Toast != null) {
                s_Toast.cancel();
                s_Toast = null;
            }
        }
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static Toast showToast(Context context, String msg, int textSize, int duration) {
        Toast toast = makeToast(context, msg, textSize, duration);
        if (toast != null) {
            show(toast);
        }
        return toast;
    }

    private static Toast makeToast(Context context, String msg, int textSize, int duration) {
        if (context == null || msg == null) {
            return null;
        }
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        View view = View.inflate(appContext, R.layout.ui_base_toast_layout, null);
        TextView text = view.findViewById(R.id.ui_base_toast_text);
        text.setText(msg);
        if (textSize > 0) {
            text.setTextSize(textSize);
        }
        Toast toast = new Toast(appContext);
        toast.setView(view);
        toast.setDuration(duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        return toast;
    }

    private static void show(final Toast toast) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            replace(toast);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    replace(toast);
                }
            });
        }
    }

    private static synchronized void replace(Toast toast) {
        if (s_Toast != null) {
            s_Toast.cancel();
        }
        s_Toast = toast;
        toast.show();
    }
}
