/*
 * Hosts the settings pages as tabs. onCreateView inflates fragment_set_up, and init connects a
 * ViewPager filled by SetUpViewPagerAdapter to a scrollable TabLayout. The adapter uses the child
 * fragment manager, so the pages are owned by this fragment rather than by the activity.
 */
package com.tallanor.background.standard.fragment.setup;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.SetUpViewPagerAdapter;

public class SetUpFragment extends Fragment {

    View view;
    private TabLayout tab_layout;
    private ViewPager view_pager;
    private LinearLayout loading_layout;
    private LinearLayout contentLayout;
    private LinearLayout loadingLayout;
   private  boolean isFrist=true;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int arg1 = msg.arg1;
        }
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_set_up, container, false);
        init(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init(View view){
        tab_layout = (TabLayout)view.findViewById(R.id.tab_layout);
        view_pager = (ViewPager)view.findViewById(R.id.view_pager);
        loading_layout = (LinearLayout) view.findViewById(R.id.loading_layout);
        final SetUpViewPagerAdapter adaptr = new SetUpViewPagerAdapter(getContext(),getChildFragmentManager());
        view_pager.setAdapter(adaptr);
        // Keeps up to ten pages on each side of the current one alive, so switching tabs does not
        // destroy and recreate them.
        view_pager.setOffscreenPageLimit(10);
        // Builds one tab per adapter page, using the adapter's page titles, and keeps tab
        // selection and paging in step.
        tab_layout.setupWithViewPager(view_pager);
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

}
