/*
 * A RecyclerView layout manager whose only override supplies the default layout parameters.
 */
package com.tallanor.vending.adapter.baseAdapter;

import android.support.v7.widget.RecyclerView;

public class IcecGoodsRecyclerView extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }
}
