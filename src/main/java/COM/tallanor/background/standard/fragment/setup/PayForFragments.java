package com.tallanor.background.standard.fragment.setup;


/** SKELETON */
public class PayForFragments extends androidx.fragment.app.Fragment {
}
