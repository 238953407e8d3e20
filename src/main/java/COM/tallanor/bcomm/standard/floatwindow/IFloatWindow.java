package com.tallanor.bcomm.standard.floatwindow;

/**
 * A window floating above the screens (the help button of the back end).
 */
public abstract class IFloatWindow {

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    /** Takes the window off the screen for good. */
    abstract void dismiss();
}
