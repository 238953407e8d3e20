package com.tallanor.bcomm.standard.widget.pagerlayoutmanager;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Makes a fling of the paged grid stop on a page instead of sliding on.
 */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
