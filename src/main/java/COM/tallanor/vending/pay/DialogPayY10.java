package com.tallanor.vending.pay;

import android.content.Context;

import com.tallanor.vending.dialog.DialogPaySeleWay;

/**
 * The pay dialog of the Y10 shop screen: the pay methods to choose from and the QR code of the one chosen, as
 * DialogPaySeleWay shows them.
 */
public class DialogPayY10 extends DialogPaySeleWay {

    public DialogPayY10(Context context) {
        super(context);
    }
}
