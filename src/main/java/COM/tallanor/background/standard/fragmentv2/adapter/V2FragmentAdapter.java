package com.tallanor.background.standard.fragmentv2.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

import java.util.List;

/**
 * Pages of a first-level menu: one second-level fragment a page, in the order of its buttons.
 */
public class V2FragmentAdapter extends FragmentStatePagerAdapter {

    private final List<V2BaseLazyFragment> mFragmentsList;

    public V2FragmentAdapter(FragmentManager fm, List<V2BaseLazyFragment> fragmentsList) {
        super(fm);
        this.mFragmentsList = fragmentsList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentsList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentsList == null ? 0 : mFragmentsList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragmentsList.get(position).getStringTitle();
    }
}
