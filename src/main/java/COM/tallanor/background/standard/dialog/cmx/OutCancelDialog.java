package com.tallanor.background.standard.dialog.cmx;

import android.content.Context;

/**
 * The busy dialog of the debugging pages (slot number and message), which back or a tap outside
 * may close; the same as the shared OutCancelDialog.
 */
public class OutCancelDialog extends com.tallanor.ui.dialog.OutCancelDialog {

    public OutCancelDialog(Context context, String number, String text) {
        super(context, number, text);
    }
}
