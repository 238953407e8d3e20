/*
 * Shows the pages of DebuggingViewPagerAdapter in a ViewPager under a scrollable TabLayout.
 * onCreateView inflates the shared layout, falls back to the activity when no context was given,
 * and passes the view to init. The adapter that init builds is refreshed each time the fragment
 * becomes visible again.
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
 * Same tab host as Debugging5InchAllFragment, with the same layout and DebuggingViewPagerAdapter,
 * built with the context given to the constructor, or with the activity when restored.
 */
public class DebuggingCoffeeAllFragment extends Fragment {
    private final String TAG = "DebuggingCoffeeAllFragment";

    private Context mContext;
    private ViewPager view_debugging_pager;
    private TabLayout tab_debugging_layout;
    private PagerAdapter adapter;
    /**
     * Framework recreation uses this constructor, which leaves mContext unset until onCreateView
     * fills it from the activity.
     */
    public DebuggingCoffeeAllFragment(){
        super();
    }

    public DebuggingCoffeeAllFragment(Context context){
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
        // This must follow setAdapter, because the tab strip builds its tabs from the pager's
        // adapter at this point; scrollable mode lets the tabs run wider than the screen.
        tab_debugging_layout.setupWithViewPager(view_debugging_pager);
        tab_debugging_layout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The refresh runs only when the fragment is shown, not when it is hidden.
        if(!hidden){
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
