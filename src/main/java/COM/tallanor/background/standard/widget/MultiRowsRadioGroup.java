package com.tallanor.background.standard.widget;


/** SKELETON */
public class MultiRowsRadioGroup extends android.widget.RadioGroup {
}
