/*
 * Gives every list item a bottom offset and only the item at layout position 0 a matching top
 * offset. Drawing is inherited from DividerItemDecoration unchanged.
 */
package com.tallanor.background.standard.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends DividerItemDecoration {
    private int space;
    public SpacesItemDecoration(Context context, int orientation ,int space) {
        super(context, orientation);
        this.space=space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom=space;
        //每项底部都留间距，只有第一项顶部留间距
        if (parent.getChildLayoutPosition(view) == 0) {
            outRect.top = space;
        } else {
            // Setting top to 0 keeps each gap single. With space 8, the first item has 8 above and
            // 8 below, and each later item has only 8 below, so every gap between items is 8.
            outRect.top = 0;
        }
    }
}
