package com.tallanor.vending.shopping.wm.dialog;

import android.content.Context;

import com.tallanor.vending.help.DialogHelpY;

/**
 * The help pages of the wm shop screens, as DialogHelpY shows them.
 */
public class DialogWmHelp extends DialogHelpY {

    public DialogWmHelp(Context context) {
        super(context);
    }
}
