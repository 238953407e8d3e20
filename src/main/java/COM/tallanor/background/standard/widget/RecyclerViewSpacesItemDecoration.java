package com.tallanor.background.standard.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * The same space around every item, per side, from a map keyed top_decoration,
 * bottom_decoration, left_decoration and right_decoration. A side left out of the map keeps its
 * offset.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    public static final String TOP_DECORATION = "top_decoration";
    public static final String BOTTOM_DECORATION = "bottom_decoration";
    public static final String LEFT_DECORATION = "left_decoration";
    public static final String RIGHT_DECORATION = "right_decoration";

    private final Map<String, Integer> mSpaceValueMap;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> map) {
        mSpaceValueMap = map;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        Integer top = mSpaceValueMap.get(TOP_DECORATION);
        Integer bottom = mSpaceValueMap.get(BOTTOM_DECORATION);
        Integer left = mSpaceValueMap.get(LEFT_DECORATION);
        Integer right = mSpaceValueMap.get(RIGHT_DECORATION);
        if (top != null) outRect.top = top;
        if (bottom != null) outRect.bottom = bottom;
        if (left != null) outRect.left = left;
        if (right != null) outRect.right = right;
    }
}
