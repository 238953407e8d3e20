package com.tallanor.vending.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The paged goods grid of the ice-cream screen (FragmentSelectionTypeIcec).
 */
public class IcecPageRecyclerView extends PageRecyclerView {

    public IcecPageRecyclerView(Context context) {
        super(context);
    }

    public IcecPageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
