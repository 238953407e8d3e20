/*
 * Inflates a page whose tab strip is bound to a view pager, then fills the pager with an adapter
 * built from the child fragment manager and a cabinet count read from shared settings. Tabs
 * scroll, so any number of them fit.
 */
package com.tallanor.background.standard.fragment.develop;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.ViewPagerAdapter;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.tools.ysConfig.TcnShareUseData;

public class DevelopmentAllFragment extends StandBaseFragment {
    View view;
    private ViewPager view_pager;
    private TabLayout tab_layout;
    private Context mContext;

    public DevelopmentAllFragment() {
    }

    public DevelopmentAllFragment(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_development_all, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(View view) {
        tab_layout = view.findViewById(R.id.tab_layout);
        view_pager = view.findViewById(R.id.view_pager);
        // When Android recreates the fragment through the empty constructor, no context was
        // stored, so the fragment's own context is used instead.
        if (mContext == null) {
            mContext = getContext();
        }
        // The adapter gets the stored count minus one and a fixed 4, passed through unchanged.
        ViewPagerAdapter viewpagerAdapter = new ViewPagerAdapter(mContext, getChildFragmentManager(), TcnShareUseData.getInstance().getCFSSXcountCab() - 1, 4);
        view_pager.setAdapter(viewpagerAdapter);
        // Tabs are built from the adapter already set, so setAdapter must come first.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);

    }
}
