package com.tallanor.bcomm.commonViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel over a list of texts (years, months, hours ...). The listener hears the text that
 * the wheel stops on.
 */
public class PickerView extends NumberPicker {

    public interface onSelectListener {
        void onSelect(String text);
    }

    private final List<String> mData = new ArrayList<String>();
    private onSelectListener mSelectListener;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (mSelectListener != null && newVal >= 0 && newVal < mData.size()) {
                    mSelectListener.onSelect(mData.get(newVal));
                }
            }
        });
    }

    public void setData(List<String> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, mData.size() - 1));
        if (!mData.isEmpty()) {
            setDisplayedValues(mData.toArray(new String[0]));
        }
    }

    /** Turns the wheel to this text, if the list holds it. */
    public void setSelected(String text) {
        int i = mData.indexOf(text);
        if (i >= 0) {
            setValue(i);
        }
    }

    /** Turns the wheel to this row of the list. */
    public void setSelected(int index) {
        if (index >= 0 && index < mData.size()) {
            setValue(index);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }
}
