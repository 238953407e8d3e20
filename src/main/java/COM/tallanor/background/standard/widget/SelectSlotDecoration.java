/*
 * Gives every RecyclerView item a fixed 10-pixel offset on all four sides, so neighbouring items
 * end up 20 pixels apart.
 */
package com.tallanor.background.standard.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SelectSlotDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // These values are raw pixels and are not scaled for screen density.
        outRect.top = 10;
        outRect.bottom = 10;
        outRect.left = 10;
        outRect.right = 10;
    }
}
