package com.tallanor.background.standard.fragment.debugging;


/** SKELETON */
public class DebuggingIceLatticeFragment extends androidx.fragment.app.Fragment {
}
