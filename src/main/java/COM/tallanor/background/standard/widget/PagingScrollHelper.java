package com.tallanor.background.standard.widget;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView scroll a page at a time, settling on a whole page after a fling.
 */
public class PagingScrollHelper {

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();

    public void setUpRecycleView(RecyclerView recyclerView) {
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
