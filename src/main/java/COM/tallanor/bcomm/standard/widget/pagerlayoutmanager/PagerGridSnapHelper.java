package com.tallanor.bcomm.standard.widget.pagerlayoutmanager;

public class PagerGridSnapHelper {}
