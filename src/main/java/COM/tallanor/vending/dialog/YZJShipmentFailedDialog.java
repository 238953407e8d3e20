package com.tallanor.vending.dialog;

import android.content.Context;

/**
 * The ship state dialog of the YZJ shop screen; the same as BMHShipmentFailedDialog.
 */
public class YZJShipmentFailedDialog extends BMHShipmentFailedDialog {

    public YZJShipmentFailedDialog(Context context) {
        super(context);
    }
}
