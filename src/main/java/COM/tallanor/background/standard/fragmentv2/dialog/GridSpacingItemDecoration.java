/*
 * Spaces the items of a grid RecyclerView evenly by giving each item offsets based on its column.
 * The column is the item's adapter position modulo spanCount. With includeEdge, the outer edges
 * also get a full spacing; without it, spacing appears only between items.
 */
package com.tallanor.background.standard.fragmentv2.dialog;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 修改GridLayoutManager分隔线
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    Paint paint;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
        paint = new Paint();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // This assumes that every item spans exactly one column.
        int column = position % spanCount;

        if (includeEdge) {
            // Example with spanCount 3 and spacing 30: column 0 gets left 30 and right 10, column
            // 1 gets 20 and 20, column 2 gets 10 and 30, so every gap and both outer edges come to
            // 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets a top offset, while every item gets a bottom offset, so each
            // vertical gap is one spacing.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
            // gets 10 and 10, column 2 gets 20 and 0, so the inner gaps are 30 and the outer edges
            // are 0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row below the first gets a top offset and no item gets a bottom offset, so
            // there is no space above the first row or below the last.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
