/*
 * Draws ordinary text view content rotated 40 degrees counter-clockwise about the view's centre;
 * measurement and layout keep their unrotated size.
 */
package com.tallanor.bcomm.wrsd;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

//斜着的文字
public class ObliqueTextView extends AppCompatTextView {
    public ObliqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        //设置倾斜角度
        canvas.rotate(-40, getMeasuredWidth() / 2,
                getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

}
