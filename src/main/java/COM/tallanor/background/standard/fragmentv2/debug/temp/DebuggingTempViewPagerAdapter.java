/*
 * Supplies the pages for the temperature-debugging pager. Each page is a
 * TemperatureControllerFragment built for one controller index and held with its title in a
 * FragmentInfo list, which getItem, getCount and getPageTitle read. The list is filled once in the
 * constructor from the same stored settings the host fragment uses. The first board slot whose
 * type equals DEVICE_CONTROL_WS_TYPE[4] is chosen, and its port-group map gives the page count.
 * The maps of the slots before it give the starting index, so indices continue across boards.
 */
package com.tallanor.background.standard.fragmentv2.debug.temp;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.adapter.FragmentInfo;
import com.tallanor.background.standard.fragment.setup.tempcontroller.TemperatureControllerFragment;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.lang.SkinUtil;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class DebuggingTempViewPagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    /**
     * Filled only by initFragment; its order defines page positions.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();// 页卡视图集合
    private boolean isAdd = false;

    int BordTemp = 0;

    String PortGroupMapFirst = "";   //主控

    String PortGroupMapSecond = "";  //第一排

    String SerPortGroupMapThird = "";    //第二排

    String SerPortGroupMapFour = "";//第三排
    /**
     * Per-slot '|' counts, incremented by one wherever a slot's map is counted, either as an
     * offset or as the matched slot.
     */
    int BordFirst = 0;      //主控格子
    int BordSecond = 0;     //第一排格子

    int BordThird = 0;  //第二排格子
    int BordFour = 0;   //第三排格子

    public DebuggingTempViewPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        // initFragment runs only here, so the pages reflect the settings as they were at
        // construction.
        initFragment();
    }


    /**
     * Each branch resets the counters up to its own slot. An earlier slot adds its segment count
     * to the offset only when its map differs from DEVICE_CONTROL_WS_TYPE[0]. Nothing is added
     * when no slot matches or the matched slot's map equals that value.
     */
    private void initFragment() {
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();

        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();

        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();

        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();
        mFragment.clear();

        if (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {  //第一个商控

            BordFirst = 0;

            if (!PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {

                    if (PortGroupMapFirst.charAt(i) == '|') BordFirst++;       //总共有几个横幅端口
                }
                // Main-board case, where indices start at 0; e.g. "x|y|z" gives pages 0, 1 and 2,
                // titled with the bare title, then the title with "1" and "2" appended.
                int pageCount = BordFirst + 1;
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, 0)));

                for (int i = 1; i < pageCount; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802) + i, new TemperatureControllerFragment(mContext, i)));
                }
            }
        } else if (TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {

            BordFirst = 0;

            BordSecond = 0;

            if (!PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {

                    if (PortGroupMapFirst.charAt(i) == '|') BordFirst++;       //总共有几个横幅端口
                }
                // Adding one turns the separator count into a segment count, which becomes the
                // first index of the second slot's pages.
                BordFirst = BordFirst + 1;
            }

            if (!PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第一个从机的温控

                for (int i = 0; i < PortGroupMapSecond.length(); i++) {

                    if (PortGroupMapSecond.charAt(i) == '|')
                        BordSecond++;       //总共有几个横幅端口
                }
                BordSecond = BordSecond + 1;
                // Example: a first map with one '|' (BordFirst 2) and a second with two
                // (BordSecond 3) give temp 5 and pages for indices 2, 3 and 4, all with the bare
                // title.
                int temp = BordFirst + BordSecond;  //总长度
                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, BordFirst)));

                for (int i = BordFirst + 1; i < temp; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, i)));
                }
            }

        } else if (TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {

            BordFirst = 0;

            BordSecond = 0;

            BordThird = 0;

            if (!PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {

                    if (PortGroupMapFirst.charAt(i) == '|') BordFirst++;       //总共有几个横幅端口
                }
                BordFirst = BordFirst + 1;
            }

            if (!PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第一个从机的温控

                for (int i = 0; i < PortGroupMapSecond.length(); i++) {

                    if (PortGroupMapSecond.charAt(i) == '|')
                        BordSecond++;       //总共有几个横幅端口
                }

                BordSecond = BordSecond + 1;
            }

            if (!SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第二个从机的温控

                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {

                    if (SerPortGroupMapThird.charAt(i) == '|')
                        BordThird++;       //总共有几个横幅端口
                }
                BordThird = BordThird + 1;
                // Third-slot pages start after all segments of the first two maps; e.g. 2 and 3
                // segments start them at 5, and a three-segment third map yields indices 5 to 7.
                int temp = BordFirst + BordSecond;  //起始位置
                int temp2 = temp + BordThird;  //总长度

                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, temp)));

                for (int i = temp + 1; i < temp2; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, i)));
                }
            }

        } else if (TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;

            BordSecond = 0;

            BordThird = 0;

            BordFour = 0;

            if (!PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {

                    if (PortGroupMapFirst.charAt(i) == '|') BordFirst++;       //总共有几个横幅端口
                }
                BordFirst = BordFirst + 1;
            }

            if (!PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第一个从机的温控

                for (int i = 0; i < PortGroupMapSecond.length(); i++) {

                    if (PortGroupMapSecond.charAt(i) == '|')
                        BordSecond++;       //总共有几个横幅端口
                }

                BordSecond = BordSecond + 1;
            }


            if (!SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第二个从机的温控

                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {

                    if (SerPortGroupMapThird.charAt(i) == '|') BordThird++;       //总共有几个横幅端口
                }

                BordThird = BordThird + 1;

            }


            if (!SerPortGroupMapFour.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第三个从机的温控

                for (int i = 0; i < SerPortGroupMapFour.length(); i++) {

                    if (SerPortGroupMapFour.charAt(i) == '|') BordFour++;       //总共有几个横幅端口
                }
                BordFour = BordFour + 1;
                // The fourth slot starts at the sum of the first three slots' segment counts,
                // where each count is 0 when its map equals DEVICE_CONTROL_WS_TYPE[0].
                int temp = BordFirst + BordSecond + BordThird;
                int temp2 = temp + BordFour;

                mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, temp)));

                for (int i = temp + 1; i < temp2; i++) {
                    mFragment.add(new FragmentInfo(getStringSkin(R.string.bg_two_menu_name_stand_802), new TemperatureControllerFragment(mContext, i)));
                }
            }
        }
    }



    @Override
    public Fragment getItem(int position) {
        // Returns the instance built in initFragment rather than a new one; a position outside 0
        // to getCount()-1 throws from List.get.
        return mFragment.get(position).getFragment();
    }

    @Override
    public int getCount() {
        // Zero when no slot matched or the matched map equals DEVICE_CONTROL_WS_TYPE[0], which
        // leaves the pager empty.
        return mFragment.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mFragment.get(position).getTitle();
    }

    /**
     * Resolves a string through SkinUtil using the context passed to the constructor.
     */
    private String getStringSkin(int resId) {
        return SkinUtil.getSkinString(mContext, resId);

    }

}
