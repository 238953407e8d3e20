package com.tallanor.vending.dialog;

import android.content.Context;

/**
 * The ship state dialog of the YZJ shop screen; the same as BMHShipmentDialog.
 */
public class YZJShipmentDialog extends BMHShipmentDialog {

    public YZJShipmentDialog(Context context) {
        super(context);
    }
}
