package com.tallanor.background.standard.fragment.debugging;


/** SKELETON */
public class DebuggingCmxFragment extends com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment {
}
