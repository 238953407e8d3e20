package com.tallanor.background.standard.fragmentv2.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of a first-level menu page. Its pages are chosen by the menu's radio buttons, which
 * nothing updates from the pager, so it takes no swipes.
 */
public class MyViewPage extends ViewPager {

    public MyViewPage(Context context) {
        super(context);
    }

    public MyViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /** Drops the pages' views when the page that holds the pager goes away. */
    public void deStoryView0() {
        removeAllViews();
    }
}
