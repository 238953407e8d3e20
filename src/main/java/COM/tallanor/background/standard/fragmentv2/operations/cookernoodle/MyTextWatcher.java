package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A TextWatcher whose callers only act after the text changed; the other two calls do nothing.
 */
public abstract class MyTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public abstract void afterTextChanged(Editable s);
}
