/*
 * Shows a temperature-info screen that pairs a row of radio buttons with a pager of per-cabinet
 * pages. On lazy creation it inflates the layout and attaches a TempInfoViewPagerAdapter. initData
 * then reads the stored port-group maps and board types from TcnShareUseData and fills data with
 * one tab label per cabinet. bindCabinet turns those labels into radio buttons tagged with their
 * pager position. initData must run before bindCabinet, because bindCabinet iterates over data.
 */
package com.tallanor.background.standard.fragmentv2.fault;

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

/**
 * Registers itself as a View.OnClickListener, but its own onClick body is empty; tab clicks are
 * handled by the listener built inside bindCabinet.
 */
public class TempInfoAllFragment extends V2BaseLazyFragment implements View.OnClickListener {

    public TempInfoAllFragment(){
    }


    /**
     *上下货柜滑动
     */
    private HorizontalScrollView rd_cabinet_view;
    /**
     * Holds one RadioButton per entry of data; each button's tag is its index, which is also the
     * pager position it selects.
     */
    private RadioGroup rd_cabinet;
    private MyViewPage view_debugging_pager;
    private PagerAdapter adapter;
    /**
     * Tab labels in display order; initData fills it and bindCabinet reads it, so its size sets
     * how many buttons appear.
     */
    private List<String> data = new ArrayList<>();

    //附加信息
    String PortGroupMapTemp = "";
    String PortGroupMapFirst = ""; //板子1对应的柜体映射关系
    String PortGroupMapSecond = "";//板子2对应的柜体映射关系
    String SerPortGroupMapThird = "";//板子3对应的柜体映射关系
    String SerPortGroupMapFour = "";//板子4对应的柜体映射关系
    /**
     * Each count below is derived as the number of '|' characters in the matching map plus one, so
     * "a|b|c" gives 3.
     */
    int BordFirst = 0;//板子1存在几个柜体
    int BordSecond = 0;//板子2存在几个柜体
    int BordThird = 0;//板子3存在几个柜体
    int BordFour = 0;//板子4存在几个柜体


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before the findViewById lookups below, otherwise they find no
        // views.
        setContentView(R.layout.fragment_v2_background_debug_temp);

        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView) findViewById(R.id.rd_cabinet_view);
        view_debugging_pager = (MyViewPage) findViewById(R.id.view_debugging_pager);

        // The adapter builds its whole page list in its own constructor from the same stored
        // settings, so the page set is fixed once it is created here.
        adapter = new TempInfoViewPagerAdapter(getContext(), getChildFragmentManager());
        view_debugging_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Labels must be built before bindCabinet, which creates one button per label.
        initData();
        bindCabinet();
    }

    private void initData() {
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapWsFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapWsSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapWsThird();
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapWsFourth();
        // Cleared first so that calling this again does not append a second set of labels.
        data.clear();
        // Only the first board, checked in order first to fourth, whose type equals element 4 of
        // DEVICE_CONTROL_WS_TYPE supplies labels; later boards are skipped. If none matches, data
        // stays empty.
        if (TcnShareUseData.getInstance().getWsBoardType().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            // A map equal to element 0 of the same array adds no labels for this board.
            if (PortGroupMapFirst.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for (int i = 0; i < PortGroupMapFirst.length(); i++) {
                    if (PortGroupMapFirst.charAt(i) == '|') {
                        BordFirst++;
                    }
                }

                // Adding one turns the separator count into a segment count. For a map with two
                // '|', that gives 3 labels: the base name, then the name with 1 and with 2
                // appended.
                BordFirst++;
                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < BordFirst; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }
        } else if (TcnShareUseData.getInstance().getWsBoardTypeSecond().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            // Only this board's own map is counted here, so its labels restart at the base name
            // with no offset from earlier boards.
            BordFirst = 0;
            BordSecond = 0;

            if (PortGroupMapSecond.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for (int i = 0; i < PortGroupMapSecond.length(); i++) {
                    if (PortGroupMapSecond.charAt(i) == '|') {
                        BordSecond++;
                    }
                }

                BordSecond++;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < BordSecond; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }
        } else if (TcnShareUseData.getInstance().getWsBoardTypeThird().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            if (SerPortGroupMapThird.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for (int i = 0; i < SerPortGroupMapThird.length(); i++) {
                    if (SerPortGroupMapThird.charAt(i) == '|') {
                        BordThird++;
                    }
                }

                BordThird++;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < BordThird; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }

        } else if (TcnShareUseData.getInstance().getWsBoardTypeFourth().equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[4])) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            BordFour = 0;
            if (SerPortGroupMapFour.equals(TcnConstant.DEVICE_CONTROL_WS_TYPE[0])) {
            } else {
                for (int i = 0; i < SerPortGroupMapFour.length(); i++) {
                    if (SerPortGroupMapFour.charAt(i) == '|') {
                        BordFour++;
                    }
                }

                BordFour++;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < BordFour; i++) {
                    data.add(getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }
            }
        }
    }

    /**
     * 绑定货柜
     */
    private void bindCabinet() {
        // The tab row is shown only when getCabinetTemp returns more than 0. Otherwise the row is
        // hidden and no buttons are created, even if data has labels.
        int cabinetTotal = DeviceUtils.getCabinetTemp() + 1;
        // Clearing old buttons keeps a repeated bind from stacking a second set.
        rd_cabinet.removeAllViews();
        if (cabinetTotal > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View.OnClickListener cckm = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only views whose tag is an Integer react, and that tag is used directly as
                    // the pager position.
                    if (v.getTag() instanceof Integer) {
                        // A click flagged by isFastClick shows a toast and leaves the pager where
                        // it is.
                        if (TcnUtility.isFastClick()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
                        } else {
                            view_debugging_pager.setCurrentItem((Integer) v.getTag());
                        }
                    }
                }
            };
            for (int i = 0; i < data.size(); i++) {
                // Inflated with attachToRoot false, so the single addView call below attaches it
                // with the chosen params.
                RadioButton cabinet = (RadioButton) layoutInflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                cabinet.setText(data.get(i));
                cabinet.setChecked(false);
                // Defaults to WRAP_CONTENT in both directions and is replaced by a copy of the
                // inflated item's own params when those exist.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT
                        , RadioGroup.LayoutParams.WRAP_CONTENT);
                if (cabinet.getLayoutParams() != null) {
                    params = new RadioGroup.LayoutParams(cabinet.getLayoutParams());
                }
                if (i == 0) {
                    // The first button always shows the base name without any numeric suffix,
                    // whatever data holds at index 0.
                    cabinet.setText(getStringSkin(R.string.bg_two_menu_name_stand_802));
                }
                if (i > 0) {
                    // Every button after the first gets a 5-pixel left gap, since layout margins
                    // are in pixels.
                    params.leftMargin = 5;
                }
                // Any stored language other than "zh" sets the text to 18 sp, the unit
                // TextView.setTextSize(float) uses.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    cabinet.setTextSize(18);
                }
                cabinet.setTag(i);
                cabinet.setOnClickListener(cckm);
                rd_cabinet.addView(cabinet, params);
            }
            if (rd_cabinet.getChildCount() > 0) {
                // Simulating a click on the first button runs the listener above, so the pager is
                // asked to show position 0 and that button becomes checked.
                rd_cabinet.getChildAt(0).performClick();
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
    protected int setMenuID() {
        return 504;
    }

    @Override
    protected String setMenuTitle() {
        // The title comes from the cpt_ui_res resources through getStringRes, not through the skin
        // lookup used for the tab labels.
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_model_info);
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    public void onClick(View view) {
    }

}
