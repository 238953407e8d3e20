package com.tallanor.vending.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The picture pager at the top of the ice-cream screen (FragmentSelectionTypeIcec), which takes a
 * BaseViewPagerAdapter.
 */
public class AutoIcecScrollViewPager extends AutoScrollViewPager {

    public AutoIcecScrollViewPager(Context context) {
        super(context);
    }

    public AutoIcecScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
