package com.tallanor.bcomm.standard.widget.pagerlayoutmanager;

import androidx.recyclerview.widget.PagerSnapHelper;

/**
 * Makes a fling of the paged grid stop on a page instead of sliding on.
 */
public class PagerGridSnapHelper extends PagerSnapHelper {
}
