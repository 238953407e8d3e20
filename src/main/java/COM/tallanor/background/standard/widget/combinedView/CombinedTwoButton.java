package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedTwoButton extends androidx.constraintlayout.widget.ConstraintLayout {
}
