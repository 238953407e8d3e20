/*
 * Builds pages of one kind per adapter: a main-cabinet page followed by vice copies of a
 * vice-cabinet page, with mType choosing among debugging, basic setup, works and development
 * fragments. The list is filled once in the constructor, and pager positions index straight into
 * it for fragments and titles.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.debugging.DebuggingFragment;
import com.tallanor.background.standard.fragment.debugging.DebuggingViceFragment;
import com.tallanor.background.standard.fragment.develop.DevelopmentFragment;
import com.tallanor.background.standard.fragment.develop.DevelopmentViceFragment;
import com.tallanor.background.standard.fragment.setup.basic.BasicSetFragment;
import com.tallanor.background.standard.fragment.setup.basic.BasicSetViceFragment;
import com.tallanor.background.standard.fragment.works.WorksFragment;
import com.tallanor.background.standard.fragment.works.WorksViceFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private List<FragmentInfo> mFragment = new ArrayList<>();
    private Context mContext = null;

    /**
     * Page family chosen in the constructor: 1 debugging, 2 basic setup, 3 works, 4 development;
     * any other value leaves the adapter with no pages.
     */
    private int      mType    = -1;

    public ViewPagerAdapter(Context context, FragmentManager fm, int vice, int type) {
        super(fm);

        mContext = context;
        mType = type;
        initFragment(vice);
    }

    /**
     * 添加
     */
    private void initFragment(int vice) {
        // Clearing first means the list holds only the pages from this call; the constructor is
        // the only caller shown, where the list starts empty.
        mFragment.clear();

        // For example type 3 with vice 2 gives three pages: WorksFragment titled
        // background_cabinet_main, then two WorksViceFragment pages sharing the
        // background_cabinet_vice title; a vice of zero or less gives only the main page.
        if (mType == 1) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingFragment()));
            for (int i = 0; i < vice; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice), new DebuggingViceFragment()));
            }
        } else if (mType == 2) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new BasicSetFragment()));
            for (int i = 0; i < vice; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice), new BasicSetViceFragment()));
            }
        } else if (mType == 3) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new WorksFragment()));
            for (int i = 0; i < vice; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice), new WorksViceFragment()));
            }
        } else if (mType == 4) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DevelopmentFragment()));
            for (int i = 0; i < vice; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice), new DevelopmentViceFragment()));
            }
        }
    }

    @Override
    public Fragment getItem(int arg0) {
        // Each position returns the instance built in initFragment; every vice page is its own
        // instance, so no two pages share a fragment.
        return mFragment.get(arg0).getFragment();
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
