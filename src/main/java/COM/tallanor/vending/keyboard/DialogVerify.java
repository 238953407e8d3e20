package com.tallanor.vending.keyboard;

import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

import com.tallanor.vending.shopping.type9s10inch.KeyBroadDialog9s10Inch;

/**
 * The keypad dialog of the portrait shop screens: slot number, pick-up code and quick-entry
 * password, routed as KeyBroadDialog9s10Inch routes them; the window spans the screen's width
 * and is as tall as the keypad, at the edge away from the advert.
 */
public class DialogVerify extends KeyBroadDialog9s10Inch {

    public DialogVerify(Context context) {
        super(context);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
