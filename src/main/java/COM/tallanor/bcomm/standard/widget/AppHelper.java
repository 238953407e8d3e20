/*
 * Static helpers around the shared floating window from FloatWindow.get(), which can hide that
 * window when one exists or destroy it through FloatWindow.destroy().
 */
package com.tallanor.bcomm.standard.widget;

import android.content.Context;

import com.tallanor.bcomm.standard.floatwindow.FloatWindow;
import com.tallanor.bcomm.standard.floatwindow.IFloatWindow;
import com.tallanor.ui.utils.ScreenUtils;

public class AppHelper {

    public static void showAppHelper(Context context, final String packageName) {
        FloatWindow.get();
        ScreenUtils.getScreenWidth(context);
        ScreenUtils.getScreenHeight(context);
    }

    public static void hideAppHelper(){
        final IFloatWindow floatWindow = FloatWindow.get();
        // Hiding does nothing when FloatWindow.get() returns null.
        if (floatWindow != null){
            floatWindow.hide();
        }
    }

    public static void destroyAppHelper(){
        FloatWindow.destroy();
    }
}
