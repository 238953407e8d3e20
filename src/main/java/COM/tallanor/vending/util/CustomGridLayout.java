package com.tallanor.vending.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The goods grid of the shop screens, a given number of columns wide.
 */
public class CustomGridLayout extends GridLayoutManager {

    public CustomGridLayout(Context context, int spanCount) {
        super(context, spanCount);
    }
}
