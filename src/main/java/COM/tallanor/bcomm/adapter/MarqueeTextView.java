/*
 * A TextView that always reports itself focused, so that marquee scrolling, which TextView runs
 * only for a focused or selected view, keeps running without real focus.
 */
package com.tallanor.bcomm.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean isFocused() {

        return true;//返回强制为Focused状态（始终允许）
    }
}
