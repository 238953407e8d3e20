package com.talrelor.library;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Put on an EditText: a touch on it opens the KeyboardUtil pad of the given input type for that
 * field, and scrolls the pad's ScrollView to scrollTo when that is 0 or more.
 */
public class KeyboardTouchListener implements View.OnTouchListener {
    private final KeyboardUtil keyboardUtil;
    private final int keyboardType;
    private final int scrollTo;

    public KeyboardTouchListener(KeyboardUtil util, int keyboardType, int scrollTo) {
        this.keyboardUtil = util;
        this.keyboardType = keyboardType;
        this.scrollTo = scrollTo;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && keyboardUtil != null && v instanceof EditText) {
            keyboardUtil.show((EditText) v, keyboardType);
            keyboardUtil.scrollTo(scrollTo);
        }
        return false;
    }
}
