package com.tallanor.bcomm.adapter;

public class CustomGridLayout extends android.support.v7.widget.GridLayoutManager { public CustomGridLayout(android.content.Context c, int n){ super(c,n);} }
