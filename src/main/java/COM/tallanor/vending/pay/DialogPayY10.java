package com.tallanor.vending.pay;

import android.content.Context;

/**
 * The pay dialog of the Y10 shop screen: the ordinary pay dialog of the Y shops (DialogPayY).
 */
public class DialogPayY10 extends DialogPayY {

    public DialogPayY10(Context context) {
        super(context);
    }
}
