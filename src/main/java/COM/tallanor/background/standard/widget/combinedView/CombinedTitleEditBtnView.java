package com.tallanor.background.standard.widget.combinedView;


/** SKELETON */
public class CombinedTitleEditBtnView extends androidx.constraintlayout.widget.ConstraintLayout {
}
