package com.tallanor.vending.dialog;

import android.content.Context;

/**
 * The ship state dialog of the YZJ shop screen; the same as BMHShipmentCompletedDialog.
 */
public class YZJShipmentCompletedDialog extends BMHShipmentCompletedDialog {

    public YZJShipmentCompletedDialog(Context context) {
        super(context);
    }
}
