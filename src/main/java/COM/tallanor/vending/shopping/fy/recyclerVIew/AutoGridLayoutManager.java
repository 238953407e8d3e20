/*
 * A grid layout manager that ignores the width and height specs RecyclerView passes in and instead
 * measures to the full display width and the shared UICommon recyclerViewHeight, so the list keeps
 * one fixed size whatever its content.
 */
package com.tallanor.vending.shopping.fy.recyclerVIew;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tallanor.vending.controller.UICommon;

public class AutoGridLayoutManager extends GridLayoutManager {
    private Context context;
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public AutoGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        this.context = context;
    }

    public AutoGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        this.context = context;
    }

    public AutoGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec,
                          int heightSpec) {
        // measuredHeight is never assigned in this class and stays 0, so this branch runs on every
        // measure pass and re-reads the current display width.
        if(measuredHeight <= 0){
            measuredWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        setMeasuredDimension(measuredWidth, UICommon.getInstance().recyclerViewHeight);
    }
}
