package com.tallanor.background.standard.widget.seekbar;


/** SKELETON */
public class SignSeekBar extends android.view.View {
}
