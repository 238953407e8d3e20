/*
 * Builds the ordered list of titled debugging pages that a ViewPager shows. The fragment classes
 * are chosen from the stored board types and serial-port group maps of up to four cabinets. The
 * constructor runs initFragment once. That method reads the main numeric board type from
 * VendDBControl, and the textual board types and group maps from TcnShareUseData. It adds the main
 * cabinet's pages through an else-if chain, then appends pages for the second, third and fourth
 * cabinets in that order. Every add is paired with one increment of BordNum, so many fragments
 * receive their own pager position, and getCount, getItem and getPageTitle only read the finished
 * list.
 */
package com.tallanor.background.standard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragment.debugging.DebugCmxSetFragment;
import com.tallanor.background.standard.fragment.debugging.Debugging5InchFragment;
import com.tallanor.background.standard.fragment.debugging.DebuggingCoffeeFragment;
import com.tallanor.background.standard.fragment.debugging.DebuggingIceLatticeFragment;
import com.tallanor.background.standard.fragment.debugging.StandNewDebuggingFragment;
import com.tallanor.background.standard.fragment.debugging.drinks.DebuggingDrinksFragment;
import com.tallanor.background.standard.fragment.debugging.drinks.LatticeDebuggingFrament;
import com.tallanor.background.standard.fragment.debugging.drinks.LiftDebuggingFragment;
import com.tallanor.background.standard.fragment.debugging.drinks.StandDebuggingFragment;
import com.tallanor.background.standard.fragment.works.WorksYsSpringFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebugCCHLDJFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebugHeatAllFragment;
import com.tallanor.background.standard.fragmentv2.debug.Debug_ZLS_LDJ_Fragment;
import com.tallanor.background.standard.fragmentv2.debug.DebuggingDrivesAppFragment;
import com.tallanor.background.standard.fragmentv2.debug.DebuggingECL10CAllFragment;
import com.tallanor.sql.sqlite.control.VendDBControl;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.constants.TcnDriveType;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * A FragmentStatePagerAdapter over a list that only initFragment writes, and initFragment is
 * called only from the constructor. The page count and order are therefore fixed for the adapter's
 * lifetime.
 */
public class DebuggingViewPagerAdapter extends FragmentStatePagerAdapter {

    public static final String TAG = "DebuggingViewPagerAdapter";

    /**
     * Used to resolve every page title from string resources, and passed as an argument to several
     * fragment constructors.
     */
    private Context mContext;

    /**
     * Pages in display order: pager position i is element i of this list. Each FragmentInfo pairs
     * a title with a fragment instance that is created up front, not on demand.
     */
    private List<FragmentInfo> mFragment = new ArrayList<>();

    private boolean isAdd = false;
    /**
     * Serial-port group maps of the four cabinets, loaded at the start of initFragment. The value
     * "NONE" makes that cabinet contribute no pages; otherwise the number of '|' characters in the
     * map sets how many extra pages are added.
     */
    String PortGroupMapFrist = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    String SerPortGroupMapFour ="";

    int totalNum = 0;
    /**
     * Per-cabinet counts of '|' characters found in the matching group map. Each counter is
     * incremented once per separator and then used as a loop bound for that cabinet's pages.
     */
    int BordFirst = 0;
    int BordSecond = 0;
    int BordThird =0;
    int BordFour = 0;
    /**
     * Equals mFragment.size() throughout initFragment because every add is followed by exactly one
     * increment. Its value just before an add is the position the new page will occupy.
     */
    int BordNum = 0; //记录第多少块板子

    /**
     * The context is stored before initFragment runs because the builder calls getString on it for
     * every title; calling initFragment first would dereference a null context.
     */
    public DebuggingViewPagerAdapter(Context context, FragmentManager fm) {

        super(fm);
        mContext = context;
        initFragment();
    }

    /**
     * Runs in a fixed order: the main-cabinet chain first, then the blocks for the second, third
     * and fourth buses. Each later block tests the stored board type for its bus and skips its
     * cabinet when the group map is "NONE". Page positions keep counting across all blocks, so
     * later cabinets' pages always follow earlier ones.
     */
    private void initFragment() {

        // Restarts position counting at zero so that, together with the clear below, the counter
        // and the list agree from the first add.
        BordNum = 0;
        PortGroupMapFrist = TcnShareUseData.getInstance().getSerPortGroupMapFirst(); //主柜
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond(); //第二柜
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird(); //第三柜
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth();//第四柜

        // The numeric main board code is a field on the VendDBControl singleton, while boarType is
        // a text setting. The main-cabinet chain below tests both.
        int ysBoardType = VendDBControl.getInstance().ysBoardType;
        String boarType = TcnShareUseData.getInstance().getBoardType();

        // Empties the list so it holds exactly the pages built in this call.
        mFragment.clear();
        // Only the first matching branch of this chain runs, so order settles overlaps. With
        // ysBoardType 512, for example, the StandDebuggingFragment page is added and none of the
        // later boarType tests are reached.
        if (ysBoardType == 2571) { //柜子
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingDrinksFragment()));
            BordNum++;
        }else if (ysBoardType == 2564) { //柜子
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebugCmxSetFragment()));
            BordNum++;
        } else if (ysBoardType == 512 ||boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[5])) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new StandDebuggingFragment(mContext,0))); //弹簧
            BordNum++;
        } else if (ysBoardType == 5001 || ysBoardType == 2586){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingDrivesAppFragment()));
            BordNum++;
        } else if (ysBoardType == 768) {
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new WorksYsSpringFragment(0)));
            BordNum++;
        } else if (ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38])){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new Debugging5InchFragment(mContext)));
            BordNum++;
        } else if (boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[6])) { //主柜
            if (!PortGroupMapFrist.equals("NONE")) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new LatticeDebuggingFrament(mContext,0)));//马达
                BordNum++;
                // Counts the separators in the first map. A map containing two '|' characters
                // gives BordFirst 2, so after the main page at 0 the loop below adds pages at
                // positions 1 and 2.
                for (int i = 0; i < PortGroupMapFrist.length(); i++) {
                    if (PortGroupMapFrist.charAt(i) == '|') {
                        BordFirst++; //多少个柜控制板测量
                    }
                }
                // j + 1 equals each extra page's position because the main page holds position 0.
                // The first cabinet therefore gets 1 + BordFirst pages.
                for (int j = 0; j < BordFirst; j++) {
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new LatticeDebuggingFrament(mContext, j+1))); //其他柜

                    BordNum++;
                }
            }
        }else if(boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7])){ //主柜
              mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new LiftDebuggingFragment(mContext,0))); //升降
             BordNum++;
        }else if (TcnDriveType.isCoffeeType3(ysBoardType)) { //咖啡机
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingCoffeeFragment(mContext)));
            BordNum++;
        }else if (ysBoardType == 2060 || ysBoardType == 2061){ //咖啡机
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingECL10CAllFragment(0)));
            BordNum++;
        } else if(ysBoardType == 2560 || ysBoardType == 2576 || ysBoardType == 3075) { //加热板
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebugHeatAllFragment()));
            BordNum++;
        } else if(ysBoardType == 2059) { //制冷制热柜
            // Passes -1 instead of a page position, unlike the other main-cabinet pages that take
            // an argument.
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new Debug_ZLS_LDJ_Fragment(mContext,-1)));
            BordNum++;
        } else if (ysBoardType == 2056 || ysBoardType == 2049 || ysBoardType == 2066){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebugCCHLDJFragment()));
            BordNum++;

        } else if (ysBoardType == 2516) { //两头出制冰机
            // Same layout as the DEVICE_CONTROL_TYPE[6] branch, but with ice-lattice pages: one
            // main page at 0 plus one page per '|' in the first map, each given its position.
            if (!PortGroupMapFrist.equals("NONE")) {
                mFragment.add(new FragmentInfo(mContext.getString(R.string.background_cabinet_main), new DebuggingIceLatticeFragment(mContext,0)));
                BordNum++;
                for (int i = 0; i < PortGroupMapFrist.length(); i++) {
                    if (PortGroupMapFrist.charAt(i) == '|') {
                        BordFirst++; //多少个柜控制板测量
                    }
                }
                //主柜之外的柜子
                for (int j = 0; j < BordFirst; j++) {
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new DebuggingIceLatticeFragment(mContext, j+1)));
                    BordNum++;
                }
            }
        }

        // Second-cabinet pages for a 768 main board: a head page at the current position, then
        // BordSecond + 1 more pages. Worked case: with the main page at 0 and a second map
        // containing one '|', the head page gets 1 and the loop adds pages 2 and 3.
        if(ysBoardType == 768 && TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) && !PortGroupMapSecond.equals("NONE")){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(BordNum))); //弹簧柜板1
            BordNum++;
            // Same separator count as for the first map, applied to the second cabinet's map.
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
            // tempBord fixes the base before the loop. tempBord + j equals BordNum at each add, so
            // every page still receives its own position.
            int tempBord = BordNum;
            for (int j = 0; j < BordSecond+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                BordNum++;
            }
        }

        // This test does not look at the main board type. With a 768 main board and a second
        // numeric type of 2516, both this block and the one above add pages.
        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34]) && !PortGroupMapSecond.equals("NONE") && TcnShareUseData.getInstance().getYsBoardType2() == 2516){
            //制冰机--柜
            mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,BordNum)));
            BordNum++;
            // Counts the second map's separators again to size the ice-lattice pages that follow.
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordSecond+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,tempBord+j)));
                BordNum++;
            }
        }

        // The main types listed here form the same set that is tested again for the third and
        // fourth buses. For those main types, this block adds second-cabinet pages only when the
        // second textual type equals DEVICE_CONTROL_TYPE[34].
        if ((ysBoardType == 2060 || ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) || ysBoardType == 2056 || ysBoardType == 2066 || ysBoardType == 2059 || TcnDriveType.isCoffeeType3(ysBoardType) || ysBoardType == 2061) && TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            // The stored "YSBoard" flag, false when unset, selects WorksYsSpringFragment pages.
            // Otherwise the second cabinet's numeric type decides which pages are added.
            if(TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard",false)){
                if(!PortGroupMapSecond.equals("NONE")) { //第二柜子
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(BordNum))); //弹簧柜板1
                    BordNum++;
                    for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                        if (PortGroupMapSecond.charAt(i) == '|') {
                            BordSecond++;
                        }
                    }
                    int tempBord = BordNum;
                    // Adds BordSecond + 1 spring-board pages after the head page, continuing the
                    // position count.
                    for (int j = 0; j < BordSecond+1; j++) { //多出1行
                        mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                        BordNum++;
                    }
                }
            }else {
                if (!PortGroupMapSecond.equals("NONE")) { //第二柜子
                    int ysBoardTypeSecond = TcnShareUseData.getInstance().getYsBoardType2();
                    // Only codes 5001 and 2060 add pages on this path; any other second numeric
                    // type leaves this cabinet without pages.
                    if(ysBoardTypeSecond == 5001){
                        mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandNewDebuggingFragment(mContext,BordNum))); //发送者弹簧-拓展板
                        BordNum++;
                        for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                            if (PortGroupMapSecond.charAt(i) == '|') {
                                BordSecond++;
                            }
                        }
                        int tempBord = BordNum;
                        for (int j = 0; j < BordSecond + 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandNewDebuggingFragment(mContext,tempBord + j))); //发送者弹簧-拓展板2
                            BordNum++;
                        }
                    } else if (ysBoardTypeSecond == 2060) {
                        // For code 2060 the head page uses the lift title, while the pages in the
                        // loop below use the ysdriver title.
                        mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new DebuggingECL10CAllFragment(BordNum))); //龙门柜板
                        BordNum++;
                        for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                            if (PortGroupMapSecond.charAt(i) == '|') {
                                BordSecond++;
                            }
                        }
                        int tempBord = BordNum;
                        for (int j = 0; j < BordSecond + 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new DebuggingECL10CAllFragment(tempBord + j)));
                            BordNum++;
                        }
                    }
                }
            }
        }

        // For a spring-type second cabinet: a head page plus BordSecond + 1 pages, all
        // StandDebuggingFragment with their positions. Unlike the blocks above, this test applies
        // for any main board type.
        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[5]) && !PortGroupMapSecond.equals("NONE")){ //第二柜是弹簧机柜
            mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandDebuggingFragment(mContext,BordNum))); //发送者弹簧
            BordNum++;
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordSecond+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandDebuggingFragment(mContext,tempBord+j))); //发送者弹簧2
                BordNum++;
            }
        }

        // For a lift-type second cabinet, same layout: a head page, then BordSecond + 1
        // LiftDebuggingFragment pages.
        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) && !PortGroupMapSecond.equals("NONE")){ //第二柜是升降柜
            mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new LiftDebuggingFragment(mContext,BordNum))); //发送者柜
            BordNum++;
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordSecond+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new LiftDebuggingFragment(mContext,tempBord+j))); //发送者柜2
                BordNum++;
            }
        }

        // For a lattice-type second cabinet, same layout: a head page, then BordSecond + 1
        // LatticeDebuggingFrament pages.
        if(TcnShareUseData.getInstance().getBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_TYPE[6]) && !PortGroupMapSecond.equals("NONE")){ //第二柜是马达柜
            mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new LatticeDebuggingFrament(mContext,BordNum)));//马达
            BordNum++;
            for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                if (PortGroupMapSecond.charAt(i) == '|') {
                    BordSecond++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordSecond+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new LatticeDebuggingFrament(mContext,tempBord+j))); //发送者柜2
                BordNum++;
            }
        }


        // Third-bus blocks follow the second-bus pattern, using SerPortGroupMapThird and
        // BordThird. This one, for a 768 main board, adds a head page before the BordThird + 1
        // pages.
        if(ysBoardType == 768 && TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])&& !SerPortGroupMapThird.equals("NONE")){
            mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(BordNum))); //弹簧柜板1
            BordNum++;
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordThird+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                BordNum++;
            }
        }


        // Applies to main boards that are neither 768 nor in the set tested by the next block. No
        // head page is added here, so a third map without any '|' adds exactly one page.
        if(ysBoardType != 768 && !(ysBoardType == 2060 || ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) || ysBoardType == 2056 || ysBoardType == 2066 || ysBoardType == 2059 || TcnDriveType.isCoffeeType3(ysBoardType) || ysBoardType == 2061) && TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])&& !SerPortGroupMapThird.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
            int tempBord = BordNum;
            int thirdBordtype = TcnShareUseData.getInstance().getYsBoardType3();
            if (thirdBordtype != 5001 && thirdBordtype != 2516) {
                for (int j = 0; j < BordThird+1; j++) { //多出1行
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,tempBord+j)));
                    BordNum++;
                }

            } else {
                for (int j = 0; j < BordThird+1; j++) { //多出1行
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,tempBord+j)));
                    BordNum++;
                }
            }
        }

        // Same shape as the second-bus block for these main types. On the non-YSBoard path,
        // though, no head page comes before the BordThird + 1 pages.
        if ((ysBoardType == 2060 || ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) || ysBoardType == 2056 || ysBoardType == 2066 || ysBoardType == 2059 || TcnDriveType.isCoffeeType3(ysBoardType) || ysBoardType == 2061) && TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if(TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard",false)){
                if(!SerPortGroupMapThird.equals("NONE")) { //第三柜子
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(BordNum))); //弹簧柜板1
                    BordNum++;
                    for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                        if (SerPortGroupMapThird.charAt(i) == '|') {
                            BordThird++;
                        }
                    }
                    int tempBord = BordNum;
                    for (int j = 0; j < BordThird+1; j++) { //多出1行
                        mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                        BordNum++;
                    }
                }
            }else {
                if (!SerPortGroupMapThird.equals("NONE")) { //第三柜子
                    for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                        if (SerPortGroupMapThird.charAt(i) == '|') {
                            BordThird++;
                        }
                    }
                    int tempBord = BordNum;
                    // Both outcomes add DebuggingECL10CAllFragment pages; the third numeric type
                    // only chooses between the spring and lift titles.
                    if(TcnShareUseData.getInstance().getYsBoardType3() == 5001){
                        for (int j = 0; j < BordThird + 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new DebuggingECL10CAllFragment(tempBord + j)));
                            BordNum++;
                        }
                    }else{
                        for (int j = 0; j < BordThird + 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new DebuggingECL10CAllFragment(tempBord + j)));
                            BordNum++;
                        }
                    }
                }
            }
        }

        // Spring, lift and lattice third cabinets add only BordThird + 1 pages, with no head page.
        // A map holding two '|' characters therefore adds three pages.
        if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])&& !SerPortGroupMapThird.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordThird+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandDebuggingFragment(mContext,tempBord+j)));
                BordNum++;
            }
        }

        // For a lift-type third cabinet: BordThird + 1 LiftDebuggingFragment pages, starting at
        // the current position.
        if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])&& !SerPortGroupMapThird.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordThird+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new LiftDebuggingFragment(mContext,tempBord+j)));
                BordNum++;
            }
        }

        // For a lattice-type third cabinet: BordThird + 1 LatticeDebuggingFrament pages, starting
        // at the current position.
        if(TcnShareUseData.getInstance().getBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])&& !SerPortGroupMapThird.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                if (SerPortGroupMapThird.charAt(i) == '|') {
                    BordThird++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordThird+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new LatticeDebuggingFrament(mContext,tempBord+j)));
                BordNum++;
            }
        }

        //四总线
        if(ysBoardType == 768 && TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])&& !SerPortGroupMapFour.equals("NONE")){
            // Fourth-bus pages for a 768 main board. Unlike the second and third buses, no head
            // page is added, only BordFour + 1 pages.
            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordFour+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                BordNum++;
            }
        }

        // Same condition shape as the matching third-bus block for other main boards, tested
        // against the fourth textual type and the fourth map.
        if(ysBoardType != 768 && !(ysBoardType == 2060 || ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) || ysBoardType == 2056 || ysBoardType == 2066 || ysBoardType == 2059 || TcnDriveType.isCoffeeType3(ysBoardType) || ysBoardType == 2061) && TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])&& !SerPortGroupMapFour.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }
            int tempBord = BordNum;
            int fourthBordtype = TcnShareUseData.getInstance().getYsBoardType4();
            if (fourthBordtype != 5001 && fourthBordtype != 2516) {
                for (int j = 0; j < BordFour+1; j++) { //多出1行
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,tempBord+j)));
                    BordNum++;
                }

            } else {
                for (int j = 0; j < BordFour+1; j++) { //多出1行
                    mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new DebuggingIceLatticeFragment(mContext,tempBord+j)));
                    BordNum++;
                }
            }
        }

        // For the listed main types, neither path adds a head page. The fourth numeric type only
        // changes the title on the non-YSBoard path.
        if ((ysBoardType == 2060 || ysBoardType == 256 || ysBoardType == 257 || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[38]) || boarType.equals(TcnConstant.DEVICE_CONTROL_TYPE[7]) || ysBoardType == 2056 || ysBoardType == 2066 || ysBoardType == 2059 || TcnDriveType.isCoffeeType3(ysBoardType) || ysBoardType == 2061) && TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[34])) {
            if(TcnShareUseData.getInstance().getOtherDataBoolen("YSBoard",false)){
                if(!SerPortGroupMapFour.equals("NONE")) { //第四柜子
                    for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                        if (SerPortGroupMapFour.charAt(i) == '|') {
                            BordFour++;
                        }
                    }
                    int tempBord = BordNum;
                    for (int j = 0; j < BordFour+1; j++) { //多出1行
                        mFragment.add(new FragmentInfo(mContext.getString(R.string.ysdriver_other_cabinet), new WorksYsSpringFragment(tempBord+j))); //弹簧柜板2
                        BordNum++;
                    }
                }
            }else {
                if (!SerPortGroupMapFour.equals("NONE")) { //第四柜子
                    for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                        if (SerPortGroupMapFour.charAt(i) == '|') {
                            BordFour++;
                        }
                    }
                    int tempBord = BordNum;
                    if(TcnShareUseData.getInstance().getYsBoardType4() == 5001){
                        for (int j = 0; j < BordFour+ 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new DebuggingECL10CAllFragment(tempBord+j)));
                            BordNum++;
                        }
                    }else {
                        for (int j = 0; j < BordFour + 1; j++) { //多出1行
                            mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new DebuggingECL10CAllFragment(tempBord + j)));
                            BordNum++;
                        }
                    }
                }
            }
        }

        // For a spring-type fourth cabinet: BordFour + 1 StandDebuggingFragment pages, with no
        // head page.
        if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[5])&& !SerPortGroupMapFour.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordFour+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.spring_other_cabinet), new StandDebuggingFragment(mContext,tempBord+j)));
                BordNum++;
            }
        }

        // For a lift-type fourth cabinet: BordFour + 1 LiftDebuggingFragment pages, with no head
        // page.
        if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[7])&& !SerPortGroupMapFour.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordFour+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lift_other_cabinet), new LiftDebuggingFragment(mContext,tempBord+j)));
                BordNum++;
            }
        }

        // For a lattice-type fourth cabinet: BordFour + 1 LatticeDebuggingFrament pages; this is
        // the last block, so these pages end the list.
        if(TcnShareUseData.getInstance().getBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_TYPE[6])&& !SerPortGroupMapFour.equals("NONE")){
            for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                if (SerPortGroupMapFour.charAt(i) == '|') {
                    BordFour++;
                }
            }
            int tempBord = BordNum;
            for (int j = 0; j < BordFour+1; j++) { //多出1行
                mFragment.add(new FragmentInfo(mContext.getString(R.string.lattice_other_cabinet), new LatticeDebuggingFrament(mContext,tempBord+j)));
                BordNum++;
            }
        }

    }

    /**
     * The pager calls this when it needs a page. It returns the instance created in initFragment
     * for that position rather than a new one. A position outside 0 to getCount() - 1 makes
     * ArrayList.get throw IndexOutOfBoundsException.
     */
    @Override
    public Fragment getItem(int i) {

        return mFragment.get(i).getFragment();
    }

    /**
     * Equals the final BordNum. It is zero when no block added a page, which leaves the pager with
     * no pages.
     */
    @Override
    public int getCount() {

        return mFragment.size();
    }

    /**
     * Titles were resolved from resources when the list was built, so they reflect the
     * configuration in effect when the adapter was created.
     */
    @Override
    public CharSequence getPageTitle(int position) {

        return mFragment.get(position).getTitle();
    }
}
