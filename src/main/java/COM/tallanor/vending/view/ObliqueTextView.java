package com.tallanor.vending.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A price label drawn at a slant (45 degrees up) across the corner of a goods item.
 */
public class ObliqueTextView extends TextView {

    private static final float ANGLE = -45f;

    public ObliqueTextView(Context context) {
        super(context);
    }

    public ObliqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.rotate(ANGLE, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
