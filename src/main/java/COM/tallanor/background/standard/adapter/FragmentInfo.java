package com.tallanor.background.standard.adapter;

/**
 * A tab of the background view pagers: its title and the page's fragment. The fragment is kept as
 * given and handed back as the pager's type.
 */
public class FragmentInfo {

    private final String title;
    private final Object fragment;

    public FragmentInfo(String title, Object fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    @SuppressWarnings("unchecked")
    public <T> T getFragment() {
        return (T) fragment;
    }

    /** Passes the pager's visibility hint on to the page's fragment. */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (fragment instanceof androidx.fragment.app.Fragment) {
            ((androidx.fragment.app.Fragment) fragment).setUserVisibleHint(isVisibleToUser);
        }
    }
}
