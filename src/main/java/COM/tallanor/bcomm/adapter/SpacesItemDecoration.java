/*
 * Adds a gap above every item and to the right of each item except those in column 8. The column
 * comes from the adapter position modulo the span count. The layout manager must be a
 * GridLayoutManager, or the cast throws ClassCastException.
 */
package com.tallanor.bcomm.adapter;

import android.graphics.Rect;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

//布局item添加间距
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
    private int space;//间隙的大小
    public SpacesItemDecoration(int space) {
        this.space = space;

    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Applies to every item, including the first row.
            outRect.top = space;

        //布局管理器须为GridLayoutManager
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();

        //获取item的LayoutParams
        GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();

        // Columns count from 1. With 8 spans, position 15 gives 15 % 8 + 1 = 8 and gets no right
        // gap, while position 9 gives column 2. With fewer than 8 spans every item gets a right
        // gap.
        final int column = (parent.getChildAdapterPosition(view)) % layoutManager.getSpanCount() + 1; // item column
        if (column!=8) {
            outRect.right = space;
        }


    }
}
