package com.tallanor.vending.pay;

import android.content.Context;

import com.tallanor.vending.dialog.DialogPaySeleWay;

/**
 * The pay dialog of the coffee shop screen: the pay methods to choose from and the QR code of the one chosen, as
 * DialogPaySeleWay shows them.
 */
public class DialogPayCoffee extends DialogPaySeleWay {

    public DialogPayCoffee(Context context) {
        super(context);
    }
}
