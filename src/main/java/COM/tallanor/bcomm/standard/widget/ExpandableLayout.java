package com.tallanor.bcomm.standard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A vertical section whose first child is its header and the other children its content. A tap
 * on the header opens or closes the content; show() and hide() do the same from code.
 */
public class ExpandableLayout extends LinearLayout {

    private boolean opened = true;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (opened) {
                        hide();
                    } else {
                        show();
                    }
                }
            });
        }
    }

    public void show() {
        setContentVisibility(VISIBLE);
        opened = true;
    }

    public void hide() {
        setContentVisibility(GONE);
        opened = false;
    }

    public boolean isOpened() {
        return opened;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(visibility);
        }
    }
}
