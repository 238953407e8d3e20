/*
 * Feeds FragNoodleList pages to a ViewPager2 from a list it keeps by reference. getItemId and
 * containsItem both use each fragment's identity hash. After UpdateFragments, this lets the pager
 * tell which fragment objects are still present and drop the rest.
 */
package com.tallanor.vending.shopping.wm.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.tallanor.vending.shopping.FragNoodleList;

import java.util.List;

public class NoodleFragAdapter extends FragmentStateAdapter {

    private final List<FragNoodleList> mFragments;

    public NoodleFragAdapter(FragmentManager fm, Lifecycle lifecycle, List<FragNoodleList> fragments) {
        super(fm, lifecycle);
        this.mFragments = fragments;
    }

    /**
     * Refills the held list in place, so the list given to the constructor changes too; passing
     * that same list object would empty it before addAll runs.
     */
    public void UpdateFragments(List<FragNoodleList> fragments){
        mFragments.clear();
        mFragments.addAll(fragments);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getItemCount() {
        return mFragments == null ? 0 : mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public boolean containsItem(long itemId) {
        if (mFragments == null) {
            return false;
        }
        for (FragNoodleList fragment : mFragments) {
            if (System.identityHashCode(fragment) == itemId) {
                return true;
            }
        }
        return false;
    }
}
