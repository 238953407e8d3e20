package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedTextTwoButton extends androidx.constraintlayout.widget.ConstraintLayout {
}
