/*
 * Builds, once in its constructor, the list of temperature-controller pages for the debug pager.
 * Each entry is a FragmentInfo pairing a title with a TemperatureControllerNewFragment for one
 * zone index. It picks the first of four serial-port groups whose board type is one of three
 * listed codes and makes pages only for that group. Zone indexes continue after all earlier
 * groups, so the fourth group's pages start after the zones of groups one to three. The pager then
 * reads count, page and title straight from that list by position.
 */
package com.tallanor.background.standard.fragmentv2.debug.temp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.FragmentInfo;
import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureControllerNewFragment;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：温控板调试
 */
public class DebuggingTempViewPagerNewAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    /**
     * Filled only by initFragment, and pager positions are indexes into this list.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();
    private boolean isAdd = false;
    int BordTemp = 0;
    String PortGroupMapFirst = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    String SerPortGroupMapFour = "";
    /**
     * Zone counts per group, reset at the start of the chosen branch. In the first branch
     * BordFirst counts separators; in the others each count is separators plus one.
     */
    int BordFirst = 0;
    int BordSecond = 0;
    int BordThird = 0;
    int BordFour = 0;
    public DebuggingTempViewPagerNewAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.mContext = context;
        initFragment();
    }

    private void initFragment(){

        // 第一组
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        // 第二组
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        // 第三组
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth();

        mFragment.clear();
        if(TcnShareUseData.getInstance().getYsBoardType() == 2059 || TcnShareUseData.getInstance().getYsBoardType() == 2066 || TcnShareUseData.getInstance().getYsBoardType() == 2049){
            BordFirst = 0;
            // A group map equal to the first entry of TcnConstant.SRIPORT_GRP_MAP adds no pages
            // and no zones, and in this first branch that leaves the list empty.
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }

                // Zone 0 gets the plain title and zones 1 up to the separator count get numbered
                // titles, so "a|b" gives zones 0 and 1.
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, 0)));

                for (int i = 1; i < BordFirst + 1; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802) +i, new TemperatureControllerNewFragment(mContext, i)));
                }
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType2() == 2059 || TcnShareUseData.getInstance().getYsBoardType2() == 2066 || TcnShareUseData.getInstance().getYsBoardType2() == 2049){ // 第一组无效替换第二组
            // The first group gets no pages here, but its zone count is still used as the starting
            // index for the second group's pages.
            BordFirst = 0;
            BordSecond = 0;

            // 计算 第一组主区域数量
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                // Adding one turns separators into zones: "a|b" has 1 separator and 2 zones, which
                // become the offset for the second group.
                BordFirst++;
            }

            // 第二组总主区域
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;

                // Worked case: a first group "a|b" gives BordFirst 2 and a second "c|d|e" gives
                // BordSecond 3, so this page is zone 2 and the loop adds zones 3 and 4, three
                // pages sharing one unnumbered title.
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, BordFirst)));
                // 第2组从第一组后分区
                for (int i = BordFirst + 1; i < BordFirst + BordSecond; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, i)));
                }
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType3() == 2059 || TcnShareUseData.getInstance().getYsBoardType3() == 2066 || TcnShareUseData.getInstance().getYsBoardType3() == 2049){ //第一组二组无效替换第三组

            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;

            // 计算 第一组主区域数量
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                BordFirst++;
            }

            // 第二组总主区域
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;
            }

            // 计算 第三组总主区域
            if (!SerPortGroupMapThird.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                    if (SerPortGroupMapThird.charAt(i) == '|') {
                        BordThird++;
                    }
                }
                BordThird++;

                // The offset is the sum of the first two groups' zones; with 2 and 3 zones before
                // a third group of 2, the pages are zones 5 and 6.
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, BordFirst + BordSecond)));
                // 第3组从前两组后分区
                for (int i = BordFirst + BordSecond + 1; i < BordFirst + BordSecond + BordThird; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, i)));
                }
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType4() == 2059 || TcnShareUseData.getInstance().getYsBoardType4() == 2066 || TcnShareUseData.getInstance().getYsBoardType4() == 2049){ // 前三组无效替换第四组

            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            BordFour = 0;

            // 计算 第一组主区域数量
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                BordFirst++;
            }

            // 第二组总主区域
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;
            }

            // 计算 第三组总主区域
            if (!SerPortGroupMapThird.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                    if (SerPortGroupMapThird.charAt(i) == '|') {
                        BordThird++;
                    }
                }
                BordThird++;
            }

            // 计算 第四组总主区域
            if (!SerPortGroupMapFour.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                    if (SerPortGroupMapFour.charAt(i) == '|') {
                        BordFour++;
                    }
                }
                BordFour++;

                // Same pattern, with the offset summed over the first three groups.
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, BordFirst + BordSecond + BordThird)));
                // 第4组从前三组后分区
                for (int i = BordFirst + BordSecond + BordThird + 1; i < BordFirst + BordSecond + BordThird + BordFour; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerNewFragment(mContext, i)));
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Hands back the fragment made in initFragment, returning the same instance on every call
        // for a position; the position must be below getCount.
        return mFragment.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // Zero when no group qualifies or the chosen group's map is skipped, which leaves the
        // pager with no pages.
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragment.get(position).getTitle();
    }

    private String getStringSkin(int id) {
        // Titles come from SkinUtil with the constructor's context and are resolved while
        // initFragment runs.
        return SkinUtil.getSkinString(mContext, id);
    }
}
