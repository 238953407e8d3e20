/*
 * An abstract TextWatcher that supplies empty beforeTextChanged and afterTextChanged, so
 * subclasses only implement onTextChanged.
 */
package com.tallanor.background.standard.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @Note 文本监听
 */
public abstract class SimpleTextWacher implements TextWatcher {


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
