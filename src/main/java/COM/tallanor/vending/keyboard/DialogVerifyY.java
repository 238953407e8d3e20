package com.tallanor.vending.keyboard;

import android.content.Context;

/**
 * The keypad dialog of the Y family of shop screens (ShopUITypeY, Y10, MeiTuan, Pizza, SnakeShape).
 */
public class DialogVerifyY extends DialogVerify {

    public DialogVerifyY(Context context) {
        super(context);
    }
}
