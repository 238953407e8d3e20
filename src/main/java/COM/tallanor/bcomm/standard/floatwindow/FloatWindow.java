package com.tallanor.bcomm.standard.floatwindow;

/**
 * Holds the floating window of the back end. get() gives it, or null while there is none;
 * destroy() takes it off the screen and forgets it.
 */
public class FloatWindow {

    private static IFloatWindow sWindow = null;

    private FloatWindow() {
    }

    public static IFloatWindow get() {
        return sWindow;
    }

    static void set(IFloatWindow window) {
        sWindow = window;
    }

    public static void destroy() {
        if (sWindow != null) {
            sWindow.dismiss();
            sWindow = null;
        }
    }
}
