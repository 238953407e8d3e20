package com.tallanor.background.standard.widget;


/** SKELETON */
public class PickerView extends android.view.View {
}
