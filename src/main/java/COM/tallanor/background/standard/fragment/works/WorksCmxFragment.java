package com.tallanor.background.standard.fragment.works;


/** SKELETON */
public class WorksCmxFragment extends com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment {
}
