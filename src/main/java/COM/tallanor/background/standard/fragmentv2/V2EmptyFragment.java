package com.tallanor.background.standard.fragmentv2;

/**
 * The page of a menu id that has no page on this machine: it has no title, so its tab stays
 * hidden, and it keeps the pages' indices in step with the tabs. A public class, so the pager's
 * fragment manager can add (and recreate) it.
 */
public class V2EmptyFragment extends V2BaseLazyFragment {

    private int menuId;

    public V2EmptyFragment() {
    }

    public V2EmptyFragment(int menuId) {
        this.menuId = menuId;
    }

    @Override
    protected int setMenuID() {
        return menuId;
    }

    @Override
    protected String setMenuTitle() {
        return null;
    }
}
