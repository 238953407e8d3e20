package com.tallanor.background.standard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * A RadioGroup whose radio buttons may sit in nested rows: checking any of them, by tap or by
 * check(id), unchecks the others and reaches the group's OnCheckedChangeListener.
 */
public class MultiRowsRadioGroup extends RadioGroup {

    private boolean mProtectFromCheckedChange;

    private final CompoundButton.OnCheckedChangeListener mChildListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (mProtectFromCheckedChange || !isChecked) {
                return;
            }
            check(buttonView.getId());
        }
    };

    public MultiRowsRadioGroup(Context context) {
        super(context);
    }

    public MultiRowsRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Unchecks the previous button and tells the listener once. */
    @Override
    public void check(int id) {
        mProtectFromCheckedChange = true;
        super.check(id);
        mProtectFromCheckedChange = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hookNested(this, true);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        if (child instanceof ViewGroup) {
            hookNested((ViewGroup) child, false);
        }
    }

    private void hookNested(ViewGroup parent, boolean skipDirect) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                if (!skipDirect) {
                    if (child.getId() == View.NO_ID) {
                        child.setId(View.generateViewId());
                    }
                    ((RadioButton) child).setOnCheckedChangeListener(mChildListener);
                    if (((RadioButton) child).isChecked()) {
                        check(child.getId());
                    }
                }
            } else if (child instanceof ViewGroup) {
                hookNested((ViewGroup) child, false);
            }
        }
    }
}
