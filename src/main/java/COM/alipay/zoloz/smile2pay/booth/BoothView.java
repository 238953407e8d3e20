/*
 * Provides a blank View that relays its own window attachment and layout changes to a ZolozImpl
 * through boothInvoke, each tagged with one of the integer command codes declared here. The
 * constructor registers the view as its own attach-state and layout listener. Every later attach,
 * detach or layout pass on this view then reaches boothInvoke without the caller wiring anything.
 * Layout events carry a map of the new bounds, the old bounds and the view's absolute screen
 * position; attach and detach events pass null for the map.
 */
package com.alipay.zoloz.smile2pay.booth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

import com.alipay.zoloz.smile2pay.internal.ZolozImpl;
import com.alipay.zoloz.smile2pay.logger.Log;

import java.util.HashMap;
import java.util.Map;

public class BoothView extends View implements View.OnAttachStateChangeListener, View.OnLayoutChangeListener {

    private static final String TAG = "BoothView";

    public static final int BOOTH_COMMAND_CREATE = 0;
    public static final int BOOTH_COMMAND_RESUME = 1;
    public static final int BOOTH_COMMAND_PAUSE = 2;
    public static final int BOOTH_COMMAND_DESTROY = 3;
    public static final int BOOTH_COMMAND_TERMINAL = -1;

    /**
     * Attach-state events use the 1000 range and layout events 2000, apart from the 0 to 3
     * lifecycle codes.
     */
    public static final int BOOTH_COMMAND_ON_VIEW_ATTACHED_TO_WINDOW = 1000;
    public static final int BOOTH_COMMAND_ON_VIEW_DETACHED_FROM_WINDOW = 1001;
    public static final int BOOTH_COMMAND_ON_LAYOUT_CHANGED = 2000;

    public static final String KEY_PACKAGE_NAME = "packageName";
    public static final String KEY_COMMAND_CODE = "commandCode";

    /**
     * Shared by all instances: null until the first BoothView is built, then reused by every later
     * one without asking PackageManager again.
     */
    private static Boolean isDebuggable;

    public static String commandCode(int command) {
        switch (command) {
        case BOOTH_COMMAND_CREATE:
            return "onCreate";
        case BOOTH_COMMAND_RESUME:
            return "onResume";
        case BOOTH_COMMAND_PAUSE:
            return "onPause";
        case BOOTH_COMMAND_DESTROY:
            return "onDestroy";
        case BOOTH_COMMAND_ON_VIEW_ATTACHED_TO_WINDOW:
            return "onViewAttachedToWindow";
        case BOOTH_COMMAND_ON_VIEW_DETACHED_FROM_WINDOW:
            return "onViewDetachedFromWindow";
        case BOOTH_COMMAND_ON_LAYOUT_CHANGED:
            return "onLayoutChange";
        // Any value without a case, BOOTH_COMMAND_TERMINAL (-1) among them, ends here.
        default:
            return "Unknown booth command code.";
        }
    }

    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_OLD_LAYOUT = "oldLayout";
    public static final String KEY_LOCATION_ON_SCREEN = "locationOnScreen";

    private final ZolozImpl zolozImpl;

    public BoothView(Context context, ZolozImpl zolozImpl) {
        super(context);

        this.zolozImpl = zolozImpl;

        if (isDebuggable == null) {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            PackageInfo pi;
            try {
                pi = pm.getPackageInfo(packageName, 0);
            } catch (Throwable cause) {
                // A failed lookup aborts construction before isDebuggable is assigned, so the next
                // constructor call tries the lookup again.
                throw new RuntimeException("Failed to getPackageInfo(" + packageName + ", 0)", cause);
            }
            // Masking the flags with FLAG_DEBUGGABLE leaves a non-zero result only when that bit
            // is set.
            isDebuggable = 0 != (pi.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE); // 应用设置 或 AndroidManifest.xml
        }

        Log.w(TAG, "new BoothView() : context=" + context + ", isDebuggable=" + BoothView.isDebuggable);

        if (isDebuggable) {
            setBackgroundColor(Color.LTGRAY); // DEBUG模式下，设置为灰色显示，便于开发
        } else {
            setBackgroundColor(Color.TRANSPARENT);
        }

        addOnAttachStateChangeListener(this);
        addOnLayoutChangeListener(this);
    }


    @Override
    public void onViewAttachedToWindow(View v) {
        Log.w(TAG, "onViewAttachedToWindow() : view=" + v);
        zolozImpl.boothInvoke(BOOTH_COMMAND_ON_VIEW_ATTACHED_TO_WINDOW, null, null);
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        Log.w(TAG, "onViewDetachedFromWindow() : view=" + v);
        zolozImpl.boothInvoke(BOOTH_COMMAND_ON_VIEW_DETACHED_FROM_WINDOW, null, null);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {

        // getLocationOnScreen fills index 0 with x and index 1 with y in screen coordinates,
        // whereas left and top are relative to the parent.
        int[] location = new int[2];
        v.getLocationOnScreen(location);

        Log.w(
                TAG,
                "onLayoutChange() : view=" + v + ", [left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "]" +
                        ", [oldLeft=" + oldLeft + ", oldTop=" + oldTop + ", oldRight=" + oldRight + ", oldBottom=" + oldBottom + "]" +
                        ", [location.x=" + location[0] + ", location.y=" + location[1] + "]"
        );

        // A fresh map and new Rect and Point objects are built on each call. For a view moved from
        // left 0 to left 100 with width 200, layout is Rect(100, top, 300, bottom) and oldLayout
        // is Rect(0, top, 200, bottom).
        Map<String, Object> params = new HashMap<String,Object>();
        params.put(KEY_LAYOUT, new Rect(left, top, right, bottom));
        params.put(KEY_OLD_LAYOUT, new Rect(oldLeft, oldTop, oldRight, oldBottom));
        params.put(KEY_LOCATION_ON_SCREEN, new Point(location[0], location[1]));

        zolozImpl.boothInvoke(BOOTH_COMMAND_ON_LAYOUT_CHANGED, params, null);
    }
}
