package com.tallanor.background.standard.widget;


/** SKELETON */
public class FlowRadioGroup extends android.widget.RadioGroup {
}
