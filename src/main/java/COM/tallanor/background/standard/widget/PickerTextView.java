package com.tallanor.background.standard.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker for longer texts: the same wheel in smaller type.
 */
public class PickerTextView extends PickerView {

    public interface onSelectListener extends PickerView.onSelectListener {
    }

    public PickerTextView(Context context) {
        this(context, null);
    }

    public PickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextSizes(32f, 18f);
    }
}
