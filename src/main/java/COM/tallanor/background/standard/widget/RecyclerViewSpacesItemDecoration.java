package com.tallanor.background.standard.widget;


/** SKELETON */
public class RecyclerViewSpacesItemDecoration extends androidx.recyclerview.widget.RecyclerView.ItemDecoration {
}
