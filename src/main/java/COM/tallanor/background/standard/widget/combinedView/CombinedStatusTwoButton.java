package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedStatusTwoButton extends androidx.constraintlayout.widget.ConstraintLayout {
}
