/*
 * A node in a menu tree. Each entry holds an id, a title, an optional fragment and a list of child
 * entries that is created on demand, so addChild can build menus of any depth.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.data;

import androidx.fragment.app.Fragment;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

import java.util.ArrayList;
import java.util.List;

public class ChildFragmentInfo {
    /*** FragmentId**/
    private int mMenuID;
    /*** Fragment标题**/
    private String mTitle;
    /*** Fragment**/
    private Fragment mFragment;
    /**
     * 子菜单
     */
    private List<ChildFragmentInfo> childList;

    public int getMenuID() {
        return mMenuID;
    }

    public void setMenuID(int menuID) {
        this.mMenuID = menuID;
    }

    /**
     * When the fragment is a V2BaseLazyFragment, its own title takes the place of the stored one,
     * so setTitle has no visible effect for such entries.
     */
    public String getTitle() {
        //加载最新的
        if (mFragment != null && mFragment instanceof V2BaseLazyFragment) {
            return ((V2BaseLazyFragment) mFragment).getStringTitle();
        }
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public List<ChildFragmentInfo> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildFragmentInfo> childList) {
        this.childList = childList;
    }

    /**
     * Creates the child list on first use, so getChildList returns null until a child is added or
     * a list is set.
     */
    public void addChild(ChildFragmentInfo subChildMenuInfo) {
        if (childList == null) {
            childList = new ArrayList<>();
        }
        childList.add(subChildMenuInfo);
    }
}
