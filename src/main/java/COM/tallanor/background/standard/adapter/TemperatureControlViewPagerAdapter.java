/*
 * Feeds a pager with two fixed temperature pages built once in the constructor: a simple settings
 * page and an advanced page created with the argument 1. Tab titles come from string resources.
 * The adapter keeps the advanced page so a login listener can be handed to it after construction.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureSettingAdvancedFragment;
import com.tallanor.background.standard.fragmentv2.tempset.TempSetCheapFragment;
import com.tallanor.cpt_ui_res.R;

import java.util.ArrayList;
import java.util.List;

public class TemperatureControlViewPagerAdapter extends FragmentPagerAdapter {
    private Context mContext;
    private List<FragmentInfo> mFragment = new ArrayList<>();
    private TemperatureSettingAdvancedFragment temperatureInfoCheapFragment;

    public TemperatureControlViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        initFragment();
    }

    /**
     * The advanced page is created in the constructor, so the listener is always forwarded once
     * construction has finished.
     */
    public void setTemperatureInfoCheapFragmentOnAdvancedLoginListener(
            TemperatureSettingAdvancedFragment.OnAdvancedLoginListener onAdvancedLoginListener) {
        if (temperatureInfoCheapFragment != null) {
            temperatureInfoCheapFragment.setOnAdvancedLoginListener(onAdvancedLoginListener);
        }

    }

    /**
     * Insertion order fixes the tab order: index 0 is the simple page and index 1 the advanced
     * page.
     */
    private void initFragment() {

        TempSetCheapFragment temperatureSettingCheapFragment = new TempSetCheapFragment();
        mFragment.add(
                new FragmentInfo(
                        mContext.getString(R.string.bstand_temp_model_new_set),
                        temperatureSettingCheapFragment));

        temperatureInfoCheapFragment =
                new TemperatureSettingAdvancedFragment(mContext, 1);
        mFragment.add(
                new FragmentInfo(
                        mContext.getString(R.string.bg_two_menu_name_stand_801s),
                        temperatureInfoCheapFragment));
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the FragmentManager has no fragment for the
        // page yet. Each call first sets the visible hint on the entry and then hands back the
        // same pre-built instance.
        mFragment.get(position).setUserVisibleHint(true);
        return mFragment.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragment.get(position).getTitle();
    }
}
