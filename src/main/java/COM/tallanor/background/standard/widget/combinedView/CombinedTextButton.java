package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedTextButton extends androidx.constraintlayout.widget.ConstraintLayout {
}
