/*
 * Builds the titled fragment pages of a cabinet pager: a main-cabinet page for cabinet 0, then one
 * page per sub-board numbered from 1. isAdd chooses OperationAddFragment or OperationFragment
 * pages. In add mode the main page is left out for the two board types read from TcnShareUseData.
 * setSum rebuilds the pages for a new sub-board count.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.operation.OperationAddFragment;
import com.tallanor.background.standard.fragment.operation.OperationFragment;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class GoodsAisleAddViewPagerAdapter extends FragmentPagerAdapter {
    private List<FragmentInfo> mFragment = new ArrayList<FragmentInfo>();
    private Context mContext;
    private boolean isAdd = false;

    public GoodsAisleAddViewPagerAdapter(Context context, FragmentManager fm, int subboardnum, boolean isAdd) {
        super(fm);
        this.mContext = context;
        this.isAdd = isAdd;
        initFragment(subboardnum);
    }

    private void initFragment(int subboardnum) {
        mFragment.clear();
        if (isAdd) {
            // board types 1538 and 1539 get no main cabinet page
            if (TcnShareUseData.getInstance().getYsBoardType() != 1538
                    && TcnShareUseData.getInstance().getYsBoardType() != 1539) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new OperationAddFragment(mContext, 0)));
            }
            // Sub-board i gets cabinet number i + 1 and title suffix i + 1; subboardnum 2 gives
            // vice pages 1 and 2, which makes three pages with the main page or two when it is
            // skipped.
            for (int i = 0; i < subboardnum; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice) + (i + 1), new OperationAddFragment(mContext, i + 1)));
            }
        } else {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new OperationFragment(mContext, 0)));
            for (int i = 0; i < subboardnum; i++) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_vice) + (i + 1), new OperationFragment(mContext, i + 1)));
            }
        }
    }

    /**
     * Clears the list and refills it with new fragment instances, keeping the isAdd mode chosen in
     * the constructor.
     */
    public void setSum(int subboardnum) {
        initFragment(subboardnum);
    }

    @Override
    public Fragment getItem(int position) {
        // Position indexes the built list, so when the main page is skipped, position 0 is
        // sub-board 1.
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
