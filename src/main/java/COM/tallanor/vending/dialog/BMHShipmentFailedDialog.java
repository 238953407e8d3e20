package com.tallanor.vending.dialog;

import android.content.Context;

import com.tallanor.vending.R;

/**
 * "Shipping failed", shown for setShowTime's seconds.
 */
public class BMHShipmentFailedDialog extends BMHShipmentDialog {

    public BMHShipmentFailedDialog(Context context) {
        super(context, R.string.app_ship_state_failed, R.drawable.app_ship_state_failed);
    }
}
