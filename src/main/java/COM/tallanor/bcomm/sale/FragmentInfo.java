package com.tallanor.bcomm.sale;

import androidx.fragment.app.Fragment;

/**
 * A page of a fragment pager: its tab title and its fragment.
 */
public class FragmentInfo {

    private final String title;
    private final Fragment fragment;

    public FragmentInfo(String title, Fragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public Fragment getFragment() {
        return fragment;
    }
}
