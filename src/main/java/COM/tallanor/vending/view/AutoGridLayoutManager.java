/*
 * Sizes the RecyclerView from its first item instead of from the parent's spec along the scrolling
 * axis. In vertical orientation (value 1) the width becomes the first child's measured width times
 * the span count and the height is taken from the height spec; in horizontal orientation the roles
 * swap. The size is computed once and cached in the two fields, so later passes reuse it.
 */
package com.tallanor.vending.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class AutoGridLayoutManager extends GridLayoutManager {
    private int measuredWidth = 0;
    private int measuredHeight = 0;
    /**
     * Taken from the orientation the super constructor set, so every constructor picks the
     * matching branch below.
     */
    private int mOrientation = getOrientation();

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        mOrientation = orientation;
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        try{

            // Only measures while no width has been cached; once a positive width is stored, every
            // later pass reuses the cached pair without touching the recycler.
            if (measuredWidth <= 0) {
                View view = recycler.getViewForPosition(0);
                if (view != null) {
                    measureChild(view, widthSpec, heightSpec);
                    if (1 == mOrientation) {
                        // Example: a child 120 px wide with 3 spans gives a width of 360 px.
                        measuredWidth = view.getMeasuredWidth() * getSpanCount();
                        measuredHeight = View.MeasureSpec.getSize(heightSpec);
                    } else {
                        measuredWidth = View.MeasureSpec.getSize(widthSpec);
                        measuredHeight = view.getMeasuredHeight() * getSpanCount();
                    }
                }
            }

        }catch (Exception e){

        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
