/*
 * Base dialog that turns its window into a full-screen application panel filling the parent, and
 * looks up strings through SkinUtil so subclasses can show skin-specific text.
 */
package com.tallanor.vending.shopping.wm.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tallanor.tools.lang.SkinUtil;

public class BaseNoTitleDialog extends Dialog {

    /**
     * Runs once, when the dialog is first created. TYPE_APPLICATION_PANEL places the window above
     * its owning activity window, and FLAG_FULLSCREEN hides the status bar while the dialog shows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_PANEL);
        dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public BaseNoTitleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public BaseNoTitleDialog(Context context) {
        super(context);
    }

    protected BaseNoTitleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Resolves text through SkinUtil with the dialog's context, so the active skin can supply its
     * own wording.
     */
    public String getStringSkin(int resid) {
        return SkinUtil.getSkinString(getContext(), resid);
    }
}
