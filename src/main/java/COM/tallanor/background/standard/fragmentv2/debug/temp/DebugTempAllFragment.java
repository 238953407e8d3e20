/*
 * Builds a temperature-debugging screen made of a view pager, filled by
 * DebuggingTempViewPagerAdapter, and a horizontal row of radio-button tabs, with one tab per page.
 * initData picks the first board slot whose stored board type equals DEVICE_CONTROL_WS_TYPE[4],
 * checking main, second, third and fourth in that order, and derives tab titles from that slot's
 * port-group map. bindCabinet then turns those titles into tabs that move the pager. The adapter
 * reads the same settings on its own, so tabs and pages line up because both count the chosen map
 * the same way.
 */
package com.tallanor.background.standard.fragmentv2.debug.temp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.background.standard.util.DeviceUtils;
import com.tallanor.tools.constants.TcnConstant;
import com.tallanor.tools.utils.TcnUtility;
import com.tallanor.tools.ysConfig.TcnShareUseData;
import com.tallanor.ui.utils.TcnUtilityUI;

import java.util.ArrayList;
import java.util.List;

public class DebugTempAllFragment extends V2BaseLazyFragment implements View.OnClickListener {

    /**
     * Holds one tab per entry of data; bindCabinet rebuilds it from scratch each time.
     */
    private RadioGroup rd_cabinet;

    /**
     * Scroll container around the tabs; bindCabinet hides it when the cabinet count is one or
     * less.
     */
    private HorizontalScrollView rd_cabinet_view;

    // 自定义页面
    private MyViewPage view_debugging_pager;
    // 适配器
    private PagerAdapter adapter;
    // 资源
    private List<String> data = new ArrayList<>();

    String PortGroupMapTemp = "";

    /**
     * Port-group maps for the four board slots, read from TcnShareUseData in initData; the number
     * of pages comes from the '|' separators in them.
     */
    String PortGroupMapFirst = "";   //主控

    String PortGroupMapSecond = "";  //第一排

    String SerPortGroupMapThird = "";    //第二排

    String SerPortGroupMapFour = "";//第三排
    /**
     * Separator counters per slot; each branch of initData resets the counters up to its own slot
     * before counting, so repeated calls do not accumulate.
     */
    int BordFirst = 0;      //主控格子
    int BordSecond = 0;     //第一排格子

    int BordThird = 0;  //第二排格子
    int BordFour = 0;   //第三排格子

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_debug_temp);
        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView) findViewById(R.id.rd_cabinet_view);
        view_debugging_pager = (MyViewPage) findViewById(R.id.view_debugging_pager);
        // The adapter reads the board settings in its own constructor, independently of initData
        // below.
        adapter = new DebuggingTempViewPagerAdapter(getContext(), this.getChildFragmentManager());
        view_debugging_pager.setAdapter((DebuggingTempViewPagerAdapter) adapter);
        adapter.notifyDataSetChanged();
        // initData must fill data before bindCabinet creates one tab per entry, and the adapter is
        // already attached so the first tab's click can move the pager.
        initData();
        bindCabinet();
    }

    /**
     * Rebuilds data, the list of tab titles, from stored settings. Only the first slot whose board
     * type equals DEVICE_CONTROL_WS_TYPE[4] is used; if none matches, or that slot's map equals
     * DEVICE_CONTROL_WS_TYPE[0], data stays empty and no tabs appear.
     */
    private void initData() {
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();

        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();

      SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();

        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();

        data.clear();
        if (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {  //第一个商控

            BordFirst = 0;

            if (!PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {

                for (int i = 0; i < PortGroupMapFirst.length(); i++) {

                    if (PortGroupMapFirst.charAt(i) == '|') BordFirst++;       //总共有几个横幅端口
                }
                // A map with n separators yields n+1 pages; e.g. two '|' give three titles: the
                // bare title, then the title with "1" and the title with "2" appended.
                int pageCount = BordFirst + 1;
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802)); //第一页不带编号，后续从1开始

                for (int i = 1; i < pageCount; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }
        } else if (TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {

            BordFirst = 0;

            BordSecond = 0;

            // Only this slot's map is counted; the adapter also counts the earlier slots, but only
            // to offset its page indices, so the page count still matches.
            if (!PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第一个从机的温控

                for (int i = 0; i < PortGroupMapSecond.length(); i++) {

                    if (PortGroupMapSecond.charAt(i) == '|')
                        BordSecond++;       //总共有几个横幅端口
                }

                int pageCount = BordSecond + 1;
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802)); //第一页不带编号，后续从1开始

                for (int i = 1; i < pageCount; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }

        } else if (TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {

            BordFirst = 0;

            BordSecond = 0;

            BordThird = 0;

            if (!SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第二个从机的温控

                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {

                    if (SerPortGroupMapThird.charAt(i) == '|')
                        BordThird++;       //总共有几个横幅端口
                }

                int pageCount = BordThird + 1;
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802)); //第一页不带编号，后续从1开始

                for (int i = 1; i < pageCount; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }

        } else if (TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;

            BordSecond = 0;

            BordThird = 0;

            BordFour = 0;

            if (!SerPortGroupMapFour.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) { //第三个从机的温控

                for (int i = 0; i < SerPortGroupMapFour.length(); i++) {

                    if (SerPortGroupMapFour.charAt(i) == '|') BordFour++;       //总共有几个横幅端口
                }
                int pageCount = BordFour + 1;
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802)); //第一页不带编号，后续从1开始

                for (int i = 1; i < pageCount; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }
        }
    }


    /**
     * Builds the tab row from data. device_cabinet is DeviceUtils.getCabinetTemp() plus one, and
     * the row is shown only when that exceeds 1; e.g. getCabinetTemp() returning 0 hides the row
     * and leaves the pager without tabs.
     */
    private void bindCabinet() {
        // 绑定格子柜
        int device_cabinet = DeviceUtils.getCabinetTemp() + 1;
        // Cleared first so a repeated call does not duplicate tabs; in the hidden case the group
        // ends empty.
        rd_cabinet.removeAllViews();
        if (device_cabinet > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // 子单项
            View.OnClickListener itemClick = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tags are set to the tab's index below, so any view without an Integer tag is
                    // ignored.
                    if (!(v.getTag() instanceof Integer)) {
                        return;
                    }

                    // Rapid repeat taps are rejected with a toast instead of switching pages.
                    if (TcnUtility.isFastClick()) {
                        // 快速点击
                        TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
                        return;
                    }

                    // The tag is the index in data, which equals the adapter's page position
                    // because both lists are built in the same order from the same map.
                    int value = Integer.valueOf(v.getTag() + "");
                    view_debugging_pager.setCurrentItem(value);
                }
            };

            for (int i = 0; i < data.size(); i++) {
                // Inflated with the group as parent but not attached, so the item layout's params
                // can be read before addView.
                RadioButton rbtn = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                rbtn.setText(data.get(i));
                rbtn.setChecked(false);

                RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                        RadioGroup.LayoutParams.WRAP_CONTENT);
                // Copies the inflated layout's params when present; otherwise wrap_content in both
                // directions is used.
                if (rbtn.getLayoutParams() != null) {
                    layoutParams = new RadioGroup.LayoutParams(rbtn.getLayoutParams());
                }

                if (i == 0) {
                    rbtn.setText(getStringSkin(R.string.bg_two_menu_name_stand_802));
                }

                if (i > 0) {
                    // Every tab after the first gets a 5-pixel gap on its left.
                    layoutParams.leftMargin = 5;
                }

                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    // 非中文时，字体修改为18sp
                    rbtn.setTextSize(18);
                }
                rbtn.setTag(i);
                rbtn.setOnClickListener(itemClick);

                rd_cabinet.addView(rbtn, layoutParams);
            }

            // 默认选中第一页
            if (rd_cabinet.getChildCount() > 0) {
                // performClick checks the radio button and runs itemClick, moving the pager to
                // page 0 so the screen starts with a tab selected.
                View view = rd_cabinet.getChildAt(0);
                view.performClick();
            }

        } else {
            rd_cabinet_view.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.background_tempc);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    protected int setMenuID() {
        return 802;
    }
}
