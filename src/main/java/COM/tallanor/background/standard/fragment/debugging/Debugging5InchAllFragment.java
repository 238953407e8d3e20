/*
 * Hosts a scrollable tab strip over a ViewPager whose pages come from DebuggingViewPagerAdapter.
 * onCreateView inflates the layout, resolves the context and then calls init, which wires the
 * adapter to the pager and the tab strip. Showing the fragment again after it was hidden makes the
 * adapter refresh its pages.
 */
package com.tallanor.background.standard.fragment.debugging;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.DebuggingViewPagerAdapter;

/**
 * Tab host for the debugging pages, which come from DebuggingViewPagerAdapter built with the
 * context passed to the constructor, or with the activity when the fragment is restored.
 */
public class Debugging5InchAllFragment extends Fragment {
    private final String TAG = "DebuggingAllFragment";

    private Context mContext;
    private ViewPager view_debugging_pager;
    private TabLayout tab_debugging_layout;
    private PagerAdapter adapter;
    /**
     * The framework recreates the fragment through this public no-argument constructor, in which
     * case mContext stays null until onCreateView fills it.
     */
    public Debugging5InchAllFragment(){
        super();
    }

    public Debugging5InchAllFragment(Context context){
        super();
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_debugging_spring_all,container,false);
        if (mContext == null) {
            mContext = getActivity();
        }

        init(view);

        return view;

    }

    private void init(View view){
        tab_debugging_layout = view.findViewById(R.id.tab_debugging_layout);
        view_debugging_pager = view.findViewById(R.id.view_debugging_pager);
        adapter = new DebuggingViewPagerAdapter(mContext, getChildFragmentManager());
        view_debugging_pager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter the pager holds at this point, so it
        // must come after setAdapter.
        tab_debugging_layout.setupWithViewPager(view_debugging_pager);
        tab_debugging_layout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the hidden-to-shown change calls notifyDataSetChanged, so the pager asks the
        // adapter again for its pages.
        if(!hidden){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
