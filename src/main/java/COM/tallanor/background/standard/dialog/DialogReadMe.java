package com.tallanor.background.standard.dialog;

import android.content.Context;

/**
 * The read-me dialog of the device information settings; the same dialog as the shop's guide.
 */
public class DialogReadMe extends com.tallanor.vending.guide.DialogReadMe {

    public DialogReadMe(Context context) {
        super(context);
    }
}
