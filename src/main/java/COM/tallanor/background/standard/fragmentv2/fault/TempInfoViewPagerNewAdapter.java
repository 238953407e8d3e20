/*
 * Builds the titled temperature-info pages for a fragment pager from shared settings. Board-type
 * settings 1 to 4 are checked in that order, and the first one equal to 2059, 2066 or 2049 picks
 * which serial-port group map supplies the pages. Any map not equal to
 * TcnConstant.SRIPORT_GRP_MAP[0] counts as one layer plus one per '|'. Each page gets a global
 * layer index, offset by the layers of the maps before it. The list is built once in the
 * constructor, and getItem, getCount and getPageTitle read it by position.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.FragmentInfo;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class TempInfoViewPagerNewAdapter extends FragmentStatePagerAdapter {

    /**
     * Pager backing list; its order is the page order and its size is the page count.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();
    private Context mContext;
    private boolean isAdd = false;
    int BordTemp = 0;
    /**
     * Raw group-map strings, cached from TcnShareUseData each time initFragment runs.
     */
    String PortGroupMapFirst="";
    String PortGroupMapSecond="";
    String SerPortGroupMapThird="";
    String SerPortGroupMapFour="";
    /**
     * Layer counts per map, filled only by the branch that runs; maps skipped by the chosen branch
     * keep their previous values.
     */
    int BordFirst=0;
    int BordSecond=0;
    int BordThird=0;
    int BordFour=0;

    public TempInfoViewPagerNewAdapter(Context context, FragmentManager fm) {
        super(fm);

            mContext = context;
            // Pages are fixed once built; a later settings change needs a new adapter before it
            // appears.
            initFragment();

    }

    /**
     * 初始化fragment
     */
    //在这里需要注意的是，当前层数是从0开始的
    //每个串口组映射中，每个'|'分隔出多一层
    private void initFragment() {
        // All four maps are read up front, even though each branch uses only the maps up to its
        // own board slot.
        PortGroupMapFirst=TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        PortGroupMapSecond=TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        SerPortGroupMapThird=TcnShareUseData.getInstance().getSerPortGroupMapThird();
        SerPortGroupMapFour=TcnShareUseData.getInstance().getSerPortGroupMapFourth();
        // Clearing first means a second call rebuilds the list instead of adding pages after the
        // old ones.
        mFragment.clear();
        // If none of the four board types matches, no branch runs, the list stays empty and
        // getCount returns 0.
        if(TcnShareUseData.getInstance().getYsBoardType()==2059||TcnShareUseData.getInstance().getYsBoardType()==2066||TcnShareUseData.getInstance().getYsBoardType()==2049){
            BordFirst=0;
            // When the first map equals the default entry, this branch adds no pages at all.
            if(!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])){
                for(int i=0;i<PortGroupMapFirst.length();i++){
                    if(PortGroupMapFirst.charAt(i)=='|'){
                        BordFirst++;
                    }
                }
                // Here BordFirst holds only the '|' count, so one is added; e.g. "a|b|c" gives 2
                // bars and 3 pages, with indexes 0, 1 and 2.
                int count = BordFirst + 1;
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoNewFragment(mContext, 0)));
                // Pages after the first append their index to the title, so the titles differ; the
                // other branches give every page the same title.
                for(int i=1;i<count;i++){
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802)+i, new TemperatureInfoNewFragment(mContext, i)));
                }
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType2()==2059||TcnShareUseData.getInstance().getYsBoardType2()==2066||TcnShareUseData.getInstance().getYsBoardType2()==2049) {
            // Both counters are reset so their values from any earlier build do not carry over.
            BordFirst=0;
            BordSecond=0;
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                // Unlike the first branch, the layer count is folded into BordFirst directly, and
                // a default map leaves it at 0.
                BordFirst++;
            }
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;
            }
            // Pages cover only the second map's layers, offset by the first's; e.g. first map
            // "x|y" (2 layers) and second "p|q|r" (3 layers) give indexes 2, 3 and 4.
            for (int i = BordFirst; i < BordFirst+BordSecond; i++) {
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoNewFragment(mContext,i)));
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType3()==2059||TcnShareUseData.getInstance().getYsBoardType3()==2066||TcnShareUseData.getInstance().getYsBoardType3()==2049) {
            BordFirst=0;
            BordSecond=0;
            BordThird=0;
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                BordFirst++;
            }
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;
            }
            if (!SerPortGroupMapThird.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                    if (SerPortGroupMapThird.charAt(i) == '|') {
                        BordThird++;
                    }
                }
                BordThird++;
            }
            // Only the third map's layers become pages, numbered after every layer of the first
            // two maps.
            for (int i = BordFirst+BordSecond; i < BordFirst+BordSecond+BordThird; i++) {
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoNewFragment(mContext,i)));
            }
        }else if(TcnShareUseData.getInstance().getYsBoardType4()==2059||TcnShareUseData.getInstance().getYsBoardType4()==2066||TcnShareUseData.getInstance().getYsBoardType4()==2049){
            BordFirst=0;
            BordSecond=0;
            BordThird=0;
            BordFour=0;
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }
                BordFirst++;
            }
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }
                BordSecond++;
            }
            if (!SerPortGroupMapThird.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                    if (SerPortGroupMapThird.charAt(i) == '|') {
                        BordThird++;
                    }
                }
                BordThird++;
            }
            if (!SerPortGroupMapFour.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                    if (SerPortGroupMapFour.charAt(i) == '|') {
                        BordFour++;
                    }
                }
                BordFour++;
            }
            // Only the fourth map's layers become pages, numbered after every layer of the first
            // three maps.
            for (int i = BordFirst+BordSecond+BordThird; i < BordFirst+BordSecond+BordThird+BordFour; i++) {
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoNewFragment(mContext,i)));
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Position comes from the pager and is expected to lie in 0..getCount()-1; List.get throws
        // outside that range.
        return mFragment.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles were fixed when the list was built, so this only looks them up.
        return mFragment.get(position).getTitle();
    }

    /**
     * 获取display String
     *
     * @param resId
     * @return
     */
    private String getStringSkin(int resId) {

        // Resolves the text through SkinUtil with the context stored in the constructor.
        return SkinUtil.getSkinString(mContext, resId);
    }
}
