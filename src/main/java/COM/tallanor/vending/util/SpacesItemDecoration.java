package com.tallanor.vending.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given pixels around every item of a goods grid.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int m_space;

    public SpacesItemDecoration(int space) {
        m_space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(m_space / 2, m_space / 2, m_space / 2, m_space / 2);
    }
}
