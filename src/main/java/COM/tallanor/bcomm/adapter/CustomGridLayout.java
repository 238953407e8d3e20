package com.tallanor.bcomm.adapter;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The grid of the back end's lists: a vertical grid with the given number of columns.
 */
public class CustomGridLayout extends GridLayoutManager {

    public CustomGridLayout(Context context, int spanCount) {
        super(context, spanCount);
    }
}
