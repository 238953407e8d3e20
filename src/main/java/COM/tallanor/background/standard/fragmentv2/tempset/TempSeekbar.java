package com.tallanor.background.standard.fragmentv2.tempset;

import android.content.Context;
import android.util.AttributeSet;

import com.tallanor.background.standard.widget.TempSeekbarV2;

/**
 * The temperature (and heating time) bar of the temperature pages: a value bar over min..max with
 * a unit, drawn with its labels, as TempSeekbarV2 does.
 */
public class TempSeekbar extends TempSeekbarV2 {

    public TempSeekbar(Context context) {
        super(context);
    }

    public TempSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TempSeekbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
