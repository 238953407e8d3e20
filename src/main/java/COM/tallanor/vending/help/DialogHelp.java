package com.tallanor.vending.help;

import android.content.Context;

/**
 * The help pages of the standard shop screens: the pictures of how to buy and pay, turning by
 * themselves, as DialogHelpY shows them.
 */
public class DialogHelp extends DialogHelpY {

    public DialogHelp(Context context) {
        super(context);
    }
}
