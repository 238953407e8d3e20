package com.tallanor.vending.dialog;

import android.content.Context;

import com.tallanor.vending.R;

/**
 * "Shipped, please take your goods", shown for setShowTime's seconds.
 */
public class BMHShipmentCompletedDialog extends BMHShipmentDialog {

    public BMHShipmentCompletedDialog(Context context) {
        super(context, R.string.app_ship_state_completed, R.drawable.app_ship_state_completed);
    }
}
