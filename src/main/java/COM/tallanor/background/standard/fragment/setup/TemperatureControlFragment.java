/*
 * Hosts the tabbed temperature-control screen. It inflates its layout, then ties a TabLayout to a
 * ViewPager whose pages come from a child-fragment pager adapter. When the advanced-settings page
 * reports that it is not logged in, the pager is sent back to the first page. Tabs scroll sideways
 * instead of being squeezed into the screen width.
 */
package com.tallanor.background.standard.fragment.setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.TemperatureControlViewPagerAdapter;
import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureSettingAdvancedFragment;

/**
 * 温度控制
 */
public class TemperatureControlFragment extends Fragment {
    private ViewPager view_pager;
    private TabLayout tab_layout;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_temperature_control, container, false);
        init(view);
        return view;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(View view) {
        tab_layout = (TabLayout) view.findViewById(R.id.tab_layout);
        view_pager = (ViewPager) view.findViewById(R.id.view_pager);
        // 1. 初始化 ViewPager 适配器
        TemperatureControlViewPagerAdapter mPagerAdapter = new TemperatureControlViewPagerAdapter(getContext(), getChildFragmentManager());
        // Runs whenever the advanced page reports its login state. Only a false value acts,
        // jumping to page 0; a successful login leaves the current page alone.
        mPagerAdapter.setTemperatureInfoCheapFragmentOnAdvancedLoginListener(new TemperatureSettingAdvancedFragment.OnAdvancedLoginListener() {
            @Override
            public void onAdvancedLogin(boolean isLogin) {
                if (!isLogin){
                    view_pager.setCurrentItem(0);
                }
            }
        });
        // The adapter must be set before setupWithViewPager, which builds one tab per adapter page
        // from its titles. ViewPager raises an offscreen limit below 1 to 1, so the 0 that follows
        // still keeps neighbouring pages alive.
        view_pager.setAdapter(mPagerAdapter);
        // 2. 设置默认展示几个界面
        view_pager.setOffscreenPageLimit(0);

        //按钮
        tab_layout.setupWithViewPager(view_pager);
        // Scrollable mode lets any number of tabs fit, each at its own width.
        tab_layout.setTabMode(TabLayout.MODE_SCROLLABLE);


    }
}
