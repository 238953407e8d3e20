package com.tallanor.bcomm.standard.widget.flowlayouttag;

public class TagFlowLayout extends FlowLayout { public TagFlowLayout(android.content.Context c, android.util.AttributeSet a){super(c,a);} }
