/*
 * Builds the settings tabs for a FragmentPagerAdapter once, in the constructor, from the board
 * type stored in TcnShareUseData, the static isAdmin and isReplenish flags on
 * Address_Background_Main_Activity, the configured temperature-control ports and the sales-data
 * storage type. Tab order is the order of the add calls, and the position ViewPager passes to
 * getItem, getCount and getPageTitle indexes straight into that list. Because these settings are
 * read only at construction, a change to any of them shows only after a new adapter is created.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.text.TextUtils;

import com.tallanor.background.R;
import com.tallanor.background.standard.activity.Address_Background_Main_Activity;
import com.tallanor.background.standard.fragment.setup.InfoConfigurationFragment;
import com.tallanor.background.standard.fragment.setup.PassWordFragment;
import com.tallanor.background.standard.fragment.setup.PayForFragments;
import com.tallanor.background.standard.fragment.setup.SalesDataFragment;
import com.tallanor.background.standard.fragment.setup.SerialPortFragment;
import com.tallanor.background.standard.fragment.setup.TempControl2Fragment;
import com.tallanor.background.standard.fragment.setup.TempControlFragment;
import com.tallanor.background.standard.fragment.setup.VersionCmxFragment;
import com.tallanor.background.standard.fragment.setup.VersionFragment;
import com.tallanor.background.standard.fragment.setup.basic.BasicSetAllFragment;
import com.tallanor.background.standard.fragment.setup.basic.BasicSetCmxFragment;
import com.tallanor.background.standard.fragment.setup.basic.BasicSetUnmanshopFragment;
import com.tallanor.background.standard.fragment.setup.basic.drinks.BasicSetFragment;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class SetUpViewPagerAdapter extends FragmentPagerAdapter {

    /**
     * Ordered pairs of tab title and fragment; pager positions are indexes into this list, which
     * is not changed after initFragment.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();

    private Context mContext = null;

    public SetUpViewPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);

        this.mContext = mContext;
        initFragment();
    }

    /**
     * 添加
     */
    private void initFragment() {
        // At most one basic-setup tab is chosen by board type, and none when the type matches none
        // of the four values, in which case the information tab becomes position 0.
        if(TcnShareUseData.getInstance().getYsBoardType() == 2049){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.basic_setup), new BasicSetAllFragment(mContext)));
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2571){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.basic_setup), new BasicSetFragment()));
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2573){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.basic_setup), new BasicSetUnmanshopFragment()));
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2564){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.basic_setup), new BasicSetCmxFragment()));
        }
        mFragment.add(new FragmentInfo(mContext.getString(R.string.information_configuration), new InfoConfigurationFragment()));
        // Board types 2573 and 2564 get VersionCmxFragment; every other type, including types that
        // got no basic tab, gets VersionFragment.
        if(TcnShareUseData.getInstance().getYsBoardType() != 2573 && TcnShareUseData.getInstance().getYsBoardType() != 2564){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.version),new VersionFragment()));
        }else {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.version),new VersionCmxFragment()));
        }

        // The payment tab is added only for admins and before the serial-port tab, so tab
        // positions after it differ by role.
        if (Address_Background_Main_Activity.isAdmin) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.pays), new PayForFragments()));
        }
        mFragment.add(new FragmentInfo(mContext.getString(R.string.serial_port), new SerialPortFragment()));
        // Replenish is checked first: a user flagged both replenish and admin gets the log_book
        // title, an admin-only user gets password_log_book, both backed by PassWordFragment; with
        // neither flag the tab is left out.
        if (Address_Background_Main_Activity.isReplenish) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.log_book), new PassWordFragment()));
        } else if (Address_Background_Main_Activity.isAdmin) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.password_log_book), new PassWordFragment()));
        }

        // Each temperature tab appears only when its serial-port setting is non-null and
        // non-empty, so an admin can see zero, one or both.
        if (Address_Background_Main_Activity.isAdmin ) {
            if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.tempControl), new TempControlFragment()));
            }
            if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl2())) {
                mFragment.add(new FragmentInfo( mContext.getString(R.string.tempControl2), new TempControl2Fragment()));
            }


        }
        // The sales report tab needs the stored sales-data type to equal the second
        // STORE_SALES_TYPE entry and the board type to differ from 2060; calling equals on the
        // constant side gives false rather than an exception when the stored value is null.
        if(TcnConstant.STORE_SALES_TYPE[1].equals(TcnShareUseData.getInstance().getStoreSalesDataType()) && TcnShareUseData.getInstance().getYsBoardType() != 2060 ) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.sales_report), new SalesDataFragment(mContext)));
        }
    }

    @Override
    public Fragment getItem(int arg0) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position, so
        // the visibility hint is set on the instance the pager then keeps and reuses.
        mFragment.get(arg0).setUserVisibleHint(true);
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
