/*
 * Gives every grid cell the full space above it and half the space on its left and right, so two
 * neighbouring cells add up to one full gap. For example, space 20 puts 10 + 10 = 20 between
 * columns and 10 at the outer edges. The casts require the RecyclerView to use a
 * GridLayoutManager.
 */
package com.tallanor.vending.shopping.adapter;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecorationTwo extends RecyclerView.ItemDecoration {
    private int space;
    private int count;

    public SpacesItemDecorationTwo(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.top = space;//top 设置为间距
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        // Zero-based column from adapter position modulo span count: position 7 with 3 spans gives
        // column 1, which is logged as 2.
        int column = parent.getChildAdapterPosition(view) % layoutManager.getSpanCount();//列数
        Log.e("print", "column "+(column+1)+" count "+count);
        outRect.right = space / 2;
        outRect.left = space / 2;
    }
}
