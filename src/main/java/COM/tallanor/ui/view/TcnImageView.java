/*
 * Image view that catches any exception thrown while the parent class draws and prints it to
 * standard output instead of letting it crash the app.
 */
package com.tallanor.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class TcnImageView extends AppCompatImageView {
    public TcnImageView(Context context) {
        super(context);
    }

    public TcnImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TcnImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        }catch (Exception e){
            System.out.println("TcnImageView Exception onDraw e: "+ e);
        }
    }
}
