package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedTextInputView extends androidx.constraintlayout.widget.ConstraintLayout {
}
