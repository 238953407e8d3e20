/*
 * Pager adapter holding at most one page, the lift debugging fragment, which exists only when
 * mType is 1 and the stored board type is 2060; otherwise it reports zero pages. The list is built
 * once in the constructor and pager positions index into it.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.StandBaseFragment;
import com.tallanor.background.standard.fragment.debugging.DebuggingLiftFragment;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerLiftAdapter extends FragmentPagerAdapter {

    private List<FragmentInfo> mFragment = new ArrayList<>();
    private Context mContext = null;

    /**
     * Only the value 1 can produce a page; any other value leaves the list empty.
     */
    private int      mType    = -1;

    /**
     * Package-private and kept after initFragment, so the single page's fragment instance is also
     * reachable through this field.
     */
    StandBaseFragment debugFragment;

    public ViewPagerLiftAdapter(Context context, FragmentManager fm, int vice, int type) {
        super(fm);

        mContext = context;
        mType = type;
        initFragment(vice);
    }

    /**
     * 添加
     */
    private void initFragment(int vice) {
        mFragment.clear();

        if (mType == 1) {

            // debugFragment is assigned only for board type 2060. Otherwise no page is added
            // while debugFragment is still null.
            if(TcnShareUseData.getInstance().getYsBoardType() == 2060){
                debugFragment = new DebuggingLiftFragment();
            }

            if (debugFragment != null) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), debugFragment));
            }
        }
    }

    @Override
    public Fragment getItem(int arg0) {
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
