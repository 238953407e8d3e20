package com.tallanor.vending.pay;

import android.content.Context;

import com.tallanor.vending.dialog.DialogPaySeleWay;

/**
 * The pay dialog of the Y family of shop screens: the pay methods to choose from and the QR code of the one chosen, as
 * DialogPaySeleWay shows them.
 */
public class DialogPayY extends DialogPaySeleWay {

    public DialogPayY(Context context) {
        super(context);
    }
}
