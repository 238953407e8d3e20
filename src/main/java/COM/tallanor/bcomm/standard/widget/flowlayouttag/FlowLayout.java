package com.tallanor.bcomm.standard.widget.flowlayouttag;

public class FlowLayout extends android.view.ViewGroup { public FlowLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} protected void onLayout(boolean b,int l,int t,int r,int bo){} }
