/*
 * Hosts two tabs, a slot setting page and a slot test page, in a ViewPager2 linked to a TabLayout.
 * initview builds the title and fragment arrays, sets a FragmentStateAdapter bound to this
 * fragment, then attaches a TabLayoutMediator that labels each tab from the title resource at its
 * position.
 */
package com.tallanor.background.standard.fragmentv2.operations.cookernoodle;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;

public class SlotManagerFrag extends V2BaseLazyFragment {

    private TabLayout tlTitles;
    private ViewPager2 vpContent;

    Fragment[] fragments;

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_frag_slot_setting);
        tlTitles = (TabLayout)findViewById(R.id.bstand_tablayout);
        vpContent = (ViewPager2)findViewById(R.id.bstand_viewpager2);
        initview();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.background_aislemanage);
    }

    private void initview(){
        // titles and fragments must keep the same length and order, because getItemCount uses
        // fragments.length and onConfigureTab indexes titles by the same position.
        int[] titles = new int[]{
                R.string.slot_lane_setting,
                R.string.aisle_test
        };
        fragments = new Fragment[titles.length];
        fragments[0] = new SlotSettingFrag();
        fragments[1] = SlotTestFrag.newInstance(3);

        // The adapter is tied to this fragment's child fragment manager and lifecycle.
        SlotPagerAdapter pagerAdapter = new SlotPagerAdapter(this);
        vpContent.setAdapter(pagerAdapter);

        // The two booleans turn on tab refresh when the adapter's data changes and turn off smooth
        // scrolling when a tab is clicked.
        TabLayoutMediator tabLayoutMediator = new TabLayoutMediator(tlTitles, vpContent, true, false, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        });

        // Tabs are only created once attach runs, which must come after the adapter is set because
        // attach throws when the pager has no adapter.
        tabLayoutMediator.attach();
    }


    /**
     * Declared as an inner class so it can read and fill the enclosing fragment's fragments array.
     */
    public class SlotPagerAdapter extends FragmentStateAdapter {

        public SlotPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public SlotPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // Creates a new fragment for that position and keeps it in the fragments array.
            fragments[position] = position == 0 ? new SlotSettingFrag() : SlotTestFrag.newInstance(3);
            return fragments[position];
        }

        @Override
        public int getItemCount() {
            // Returns 2 with the two pages built in initview.
            return fragments.length;
        }
    }

    @Override
    protected int setMenuID() {
        return 1;
    }
}
