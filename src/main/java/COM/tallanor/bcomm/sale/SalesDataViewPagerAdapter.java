/*
 * Supplies the pager with fragments from a list of title and fragment pairs that is built once in
 * the constructor. The page count, each fragment and each tab title are all read from this one
 * list by position, so the pager shows exactly the entries added in initFragment.
 */
package com.tallanor.bcomm.sale;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanor.bcomm.R;

import java.util.ArrayList;
import java.util.List;

public class SalesDataViewPagerAdapter extends FragmentPagerAdapter{
    private Context mContext;
    private List<FragmentInfo> mFragment = new ArrayList<>();
    public SalesDataViewPagerAdapter(Context context, @NonNull FragmentManager fm, int page) {
        super(fm);
        mContext = context;
        initFragment(page);
    }


    private void initFragment(int page){
        // Clearing first means a repeated call rebuilds the list instead of adding duplicate
        // pages.
        mFragment.clear();
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_sales_info_total), new SalesInfoTotalFragment()));
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Position must be below getCount(); any other index makes the list throw
        // IndexOutOfBoundsException.
        return mFragment.get(position).getFragment();
    }

    @Override
    public int getCount() {
         return  mFragment.size();
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return mFragment.get(position).getTitle();
    }

}
