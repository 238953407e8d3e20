package com.tallanor.background.standard.widget;


/** SKELETON */
public class PickerTextView extends android.view.View {
}
