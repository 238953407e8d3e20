package com.tallanor.background.standard.fragmentv2.tempset;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar for a time or amount: the bar runs over 0..getMax(), and the two helpers convert
 * between a bar position and the real value in 0..maxValue.
 */
public class OtherSeekbar extends AppCompatSeekBar {

    public OtherSeekbar(Context context) {
        super(context);
    }

    public OtherSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The bar position that shows value out of 0..maxValue. */
    public int getProgressValue(int value, int maxValue) {
        if (maxValue <= 0) {
            return 0;
        }
        return Math.round(value * (float) getMax() / maxValue);
    }

    /** The real value in 0..maxValue that the bar position progress stands for. */
    public int getTrueValue(int progress, int maxValue) {
        if (getMax() <= 0) {
            return 0;
        }
        return Math.round(progress * (float) maxValue / getMax());
    }
}
