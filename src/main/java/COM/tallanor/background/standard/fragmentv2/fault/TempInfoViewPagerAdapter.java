/*
 * Supplies the pages for the temperature-info pager, one TemperatureInfoFragment per cabinet of
 * the first board whose type matches element 4 of DEVICE_CONTROL_WS_TYPE. The constructor builds
 * the list once through initFragment, using the port-group maps and board types from
 * TcnShareUseData. getItem, getCount and getPageTitle only index into that list. A board's cabinet
 * count is its '|' count plus one. For a later board, the fragment indices start after all
 * cabinets of the boards before it, so each page gets a running cabinet number across boards.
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

public class TempInfoViewPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Title and fragment pairs in page order; a pager position is an index into this list.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();
    private boolean isAdd = false;
    private Context mContext;

    //附加信息
    int BordTemp = 0;
    String PortGroupMapFirst = ""; //板子1对应的柜体映射关系
    String PortGroupMapSecond = "";//板子2对应的柜体映射关系
    String SerPortGroupMapThird = "";//板子3对应的柜体映射关系
    String SerPortGroupMapFour = "";//板子4对应的柜体映射关系
    int BordFirst = 0;//板子1存在几个柜体
    int BordSecond = 0;//板子2存在几个柜体
    int BordThird = 0;//板子3存在几个柜体
    int BordFour = 0;//板子4存在几个柜体

    public TempInfoViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = context;
        // initFragment is private and called only here, so the page list stays the same for the
        // life of this adapter.
        initFragment();
    }

    private void initFragment() {
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();
        // Cleared before building so the list holds only the pages from this pass.
        mFragment.clear();
        // Boards are checked in order first to fourth, and only the first whose type matches
        // element 4 of DEVICE_CONTROL_WS_TYPE adds pages. If none matches, getCount returns 0.
        if (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            // A map equal to element 0 of DEVICE_CONTROL_WS_TYPE adds no pages for the first
            // board.
            if(PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for(int i=0; i<PortGroupMapFirst.length(); i++) {
                    char itmep = PortGroupMapFirst.charAt(i);
                    if(itmep == '|'){
                        BordFirst++;
                    }
                }

                // Separators plus one gives the cabinet count: "x|y" has one '|', so 2 cabinets
                // and fragments numbered 0 and 1.
                BordFirst++;
                // The first page's title has no suffix; each later page appends its index, giving
                // the base name, then name1, name2 and so on.
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, 0)));
                for (int i = 1; i < BordFirst; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802) + i, new TemperatureInfoFragment(mContext, i)));
                }
            }
        } else if(TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            BordSecond = 0;

            // Earlier boards are counted only to offset this board's fragment indices; they add no
            // pages themselves, and a map equal to element 0 counts as zero cabinets.
            if(PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for(int i=0; i<PortGroupMapFirst.length(); i++) {
                    char itmep = PortGroupMapFirst.charAt(i);
                    if(itmep == '|'){
                        BordFirst++;
                    }
                }

                BordFirst++;
            }

            if(PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

            } else {
                for(int i = 0; i < PortGroupMapSecond.length(); i++) {
                    char itmep = PortGroupMapSecond.charAt(i);
                    if(itmep == '|'){
                        BordSecond++;
                    }
                }

                BordSecond++;

                // With 2 cabinets on the first board and 3 on the second, BordCunt is 5. The
                // fragments get indices 2, 3 and 4, the first added directly and the loop running
                // i from 3 to 4. All of these pages carry the same base title.
                int BordCunt = BordFirst + BordSecond;
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, BordFirst)));
                for (int i = (BordFirst + 1); i < BordCunt; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, i)));
                }
            }
        } else if(TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            if(PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for(int i=0; i<PortGroupMapFirst.length(); i++) {
                    char itmep = PortGroupMapFirst.charAt(i);
                    if(itmep == '|'){
                        BordFirst++;
                    }
                }

                BordFirst++;
            }

            if(PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

            } else {
                for(int i=0; i<PortGroupMapSecond.length(); i++) {
                    char itmep = PortGroupMapSecond.charAt(i);
                    if(itmep == '|'){
                        BordSecond++;
                    }
                }

                BordSecond++;
            }

            if(SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for(int i=0; i<SerPortGroupMapThird.length(); i++) {
                    char itmep = SerPortGroupMapThird.charAt(i);
                    if(itmep == '|'){
                        BordThird++;
                    }
                }

                BordThird++;

                // Copies of the earlier boards' counts, used only to form the start and end of
                // this board's index range.
                int BordFirstEn = BordFirst;
                int BordSecondEn = BordSecond;
                int BordCunt = BordFirstEn + BordSecondEn;
                // With counts 1, 2 and 3, BordCunt is 3 and BordEnd is 6, so the fragments get
                // indices 3, 4 and 5.
                int BordEnd = BordFirstEn + BordSecondEn + BordThird;

                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, BordCunt)));
                for (int i = (BordCunt + 1); i < BordEnd; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, i)));
                }
            }


        } else if(TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            BordFour = 0;

            if(PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for(int i=0; i<PortGroupMapFirst.length(); i++) {
                    char itmep = PortGroupMapFirst.charAt(i);
                    if(itmep == '|'){
                        BordFirst++;
                    }
                }

                BordFirst++;
            }

            if(PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

            } else {
                for(int i=0; i<PortGroupMapSecond.length(); i++) {
                    char itmep = PortGroupMapSecond.charAt(i);
                    if(itmep == '|'){
                        BordSecond++;
                    }
                }

                BordSecond++;
            }

            if(SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

            } else {
                for(int i=0; i<SerPortGroupMapThird.length(); i++) {
                    char itmep = SerPortGroupMapThird.charAt(i);
                    if(itmep == '|'){
                        BordThird++;
                    }
                }

                BordThird++;
            }

            if(SerPortGroupMapFour.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

            } else {
                for(int i=0; i<SerPortGroupMapFour.length(); i++) {
                    char itmep = SerPortGroupMapFour.charAt(i);
                    if(itmep == '|'){
                        BordFour++;
                    }
                }

                BordFour++;

                int BordFirstEn = BordFirst;
                int BordSecondEn = BordSecond;
                int BordThirdEn = BordThird;
                // Start index is the sum of the first three boards' cabinets; for example, 1 + 2 +
                // 1 gives 4.
                int BordCunt = BordFirstEn + BordSecondEn + BordThirdEn;
                // End index is one past this board's last cabinet; with the same counts and 2
                // cabinets here, that is 6, so the fragments get indices 4 and 5.
                int BordEnd = BordFirstEn + BordSecondEn + BordThirdEn + BordFour;

                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, BordCunt)));
                for (int i = (BordCunt + 1); i < BordEnd; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureInfoFragment(mContext, i)));
                }
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance stored in the list for this position. The position must be
        // below getCount, or List.get throws IndexOutOfBoundsException.
        return mFragment.get(position).getFragment();

    }

    @Override
    public int getCount() {
        // The page count is exactly the number of entries initFragment added and does not change
        // afterwards.
        int totalnum = mFragment.size();
        return totalnum;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles come from the same list entries as the fragments, so title and page always share
        // a position.
        return mFragment.get(position).getTitle();
    }

    private String getStringSkin(int strId) {
        // Resolves the string with SkinUtil, using the context passed to the constructor.
        return SkinUtil.getSkinString(mContext, strId);
    }

}
