package com.tallanor.bcomm.standard.widget.pagerlayoutmanager;

public class PagerGridLayoutManager extends android.support.v7.widget.RecyclerView.LayoutManager { public android.support.v7.widget.RecyclerView.LayoutParams generateDefaultLayoutParams(){return null;} }
