package com.tallanor.background.standard.util;

import android.text.TextWatcher;

/**
 * A TextWatcher whose callers only implement afterTextChanged.
 */
public abstract class CustomEditTextListener implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
