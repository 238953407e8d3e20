/*
 * Pairs a list of second-level menu permission entries with the lazy-loading fragment for that
 * menu, so both can be passed around as one value. Both fields can be replaced through the
 * setters. The constructor keeps the given list reference rather than a copy, so later changes to
 * that list are seen here.
 */
package com.tallanor.background.standard.fragmentv2.bean;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

import java.util.List;

public class MenuMainFragment {
    /**
     * These fields are package-private, so classes in this package can read or replace them
     * directly without the setters.
     */
    List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean;
    V2BaseLazyFragment v2BaseLazyFragment;

    public MenuMainFragment(List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean, V2BaseLazyFragment v2BaseLazyFragment) {
        this.twoMenuAuthIDBean = twoMenuAuthIDBean;
        this.v2BaseLazyFragment = v2BaseLazyFragment;
    }

    public List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> getTwoMenuAuthIDBean() {
        return twoMenuAuthIDBean;
    }

    public void setTwoMenuAuthIDBean(List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean) {
        this.twoMenuAuthIDBean = twoMenuAuthIDBean;
    }

    public V2BaseLazyFragment getV2BaseLazyFragment() {
        return v2BaseLazyFragment;
    }

    public void setV2BaseLazyFragment(V2BaseLazyFragment v2BaseLazyFragment) {
        this.v2BaseLazyFragment = v2BaseLazyFragment;
    }
}
