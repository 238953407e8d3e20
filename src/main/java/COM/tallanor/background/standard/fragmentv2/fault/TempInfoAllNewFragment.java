/*
 * Builds a temperature-information screen made of a pager and an optional row of radio-button tabs
 * above it. When the lazy view is created, the pager gets its adapter. Then initData reads the
 * serial-port group maps and board types from TcnShareUseData into the label list data. Last,
 * bindCabinet turns that list into tab buttons whose index tags move the pager. initData has to
 * run before bindCabinet, because the buttons are built only from data as it stands at that
 * moment.
 */
package com.tallanor.background.standard.fragmentv2.fault;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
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

public class TempInfoAllNewFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private RadioGroup rd_cabinet;
    private HorizontalScrollView rd_cabinet_view;
    private MyViewPage view_debugging_pager;
    private PagerAdapter adapter;

    /**
     * Tab labels, rebuilt by initData and read once by bindCabinet; position i becomes both the
     * tag and the pager page of the i-th button.
     */
    private List<String> data = new ArrayList<>();

    String PortGroupMapTemp = "";

    String PortGroupMapFirst = "";
    String PortGroupMapSecond = "";
    String SerPortGroupMapThird = "";
    String SerPortGroupMapFour = "";

    /**
     * Counts of '|' separators found in a group map; initData zeroes the counter of the branch it
     * takes and those of earlier branches, then counts into its own.
     */
    int BordFirst = 0;
    int BordSecond = 0;
    int BordThird = 0;
    int BordFour = 0;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_debug_temp);
        rd_cabinet = (RadioGroup) findViewById(R.id.rd_cabinet);
        rd_cabinet_view = (HorizontalScrollView) findViewById(R.id.rd_cabinet_view);
        view_debugging_pager = (MyViewPage) findViewById(R.id.view_debugging_pager);

        // The adapter is set before any tab exists, so the buttons built later only move this
        // pager between pages.
        this.adapter = new TempInfoViewPagerNewAdapter(getContext(),getChildFragmentManager());
        view_debugging_pager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // Order matters: data must be filled here before bindCabinet reads it to create the
        // buttons.
        initData();

        bindCabinet();
    }

    /**
     * Only the first board-type getter, checked in order one to four, that reports 2059, 2066 or
     * 2049 is used, and later ones are not consulted. The labels are the base string, then the
     * base string followed by 1, 2 and so on, one per group. If no board matches, or the chosen
     * map equals TcnConstant.SRIPORT_GRP_MAP[0], data stays empty after the clear.
     */
    private void initData() {
        PortGroupMapFirst = TcnShareUseData.getInstance().getSerPortGroupMapFirst();
        PortGroupMapSecond = TcnShareUseData.getInstance().getSerPortGroupMapSecond();
        SerPortGroupMapThird = TcnShareUseData.getInstance().getSerPortGroupMapThird();
        SerPortGroupMapFour = TcnShareUseData.getInstance().getSerPortGroupMapFourth();

        // Cleared so a repeated call does not append a second set of labels.
        data.clear();

        // The first board of type 2059, 2066 or 2049 decides the tabs; one tab per '|'-separated group
        if (TcnShareUseData.getInstance().getYsBoardType() == 2059
                || TcnShareUseData.getInstance().getYsBoardType() == 2066
                || TcnShareUseData.getInstance().getYsBoardType() == 2049) {
            BordFirst = 0;
            // Example: a map with two '|' separators gives BordFirst 2, count 3, and the labels
            // base, base1, base2.
            if (!PortGroupMapFirst.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0 ; i < PortGroupMapFirst.length() ; i++){
                    if (PortGroupMapFirst.charAt(i) == '|' ){
                        BordFirst += 1;
                    }
                }
                int count = BordFirst + 1;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < count; i++) {
                    data.add( getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }

            }
        } else if (TcnShareUseData.getInstance().getYsBoardType2() == 2059
                || TcnShareUseData.getInstance().getYsBoardType2() == 2066
                || TcnShareUseData.getInstance().getYsBoardType2() == 2049) {
            BordFirst = 0;
            BordSecond = 0;
            if (!PortGroupMapSecond.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0 ; i < PortGroupMapSecond.length() ; i++){
                    if (PortGroupMapSecond.charAt(i) == '|' ){
                        BordSecond += 1;
                    }
                }
                int count = BordSecond + 1;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < count; i++) {
                    data.add( getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }

            }

        } else if (TcnShareUseData.getInstance().getYsBoardType3() == 2059
                || TcnShareUseData.getInstance().getYsBoardType3() == 2066
                || TcnShareUseData.getInstance().getYsBoardType3() == 2049) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            if (!SerPortGroupMapThird.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0 ; i < SerPortGroupMapThird.length() ; i++){
                    if (SerPortGroupMapThird.charAt(i) == '|' ){
                        BordThird += 1;
                    }
                }
                int count = BordThird + 1;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < count; i++) {
                    data.add( getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }

            }
        } else if (TcnShareUseData.getInstance().getYsBoardType4() == 2059
                || TcnShareUseData.getInstance().getYsBoardType4() == 2066
                || TcnShareUseData.getInstance().getYsBoardType4() == 2049) {
            BordFirst = 0;
            BordSecond = 0;
            BordThird = 0;
            BordFour = 0;
            if (!SerPortGroupMapFour.equals(TcnConstant.SRIPORT_GRP_MAP[0])) {
                for (int i = 0 ; i < SerPortGroupMapFour.length() ; i++){
                    if (SerPortGroupMapFour.charAt(i) == '|' ){
                        BordFour += 1;
                    }
                }
                int count = BordFour + 1;

                data.add(getStringSkin(R.string.bg_two_menu_name_stand_802));
                for (int i = 1; i < count; i++) {
                    data.add( getStringSkin(R.string.bg_two_menu_name_stand_802) + i);
                }

            }
        }
    }

    /**
     * Builds one radio button per label only when DeviceUtils.getCabinetTemp() + 1 exceeds 1, that
     * is when getCabinetTemp() is above 0; otherwise the whole scroll row is hidden. With data
     * empty, the row is still made visible but holds no buttons.
     */
    private void bindCabinet() {
        int enableSlotCount = DeviceUtils.getCabinetTemp() + 1;
        // Removing the old children first keeps a second call from doubling the buttons.
        rd_cabinet.removeAllViews();
        if (enableSlotCount > 1) {
            rd_cabinet_view.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View.OnClickListener v = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() instanceof Integer) {
                        // A click judged too fast only shows a toast and leaves the current page
                        // unchanged.
                        if (TcnUtility.isFastClick()) {
                            TcnUtilityUI.getToast(getContext(), getStringSkin(R.string.bg_click_fast));
                        } else {
                            view_debugging_pager.setCurrentItem(((Integer) v.getTag()));
                        }
                    }
                }
            };
            for (int i = 0; i < data.size(); i++) {
                // Inflated with attachToRoot false so the button can be added below with its own
                // RadioGroup layout params.
                RadioButton rb = (RadioButton) inflater.inflate(R.layout.bstand_item_rd_cabinet_v2, rd_cabinet, false);
                rb.setText(data.get(i));
                rb.setChecked(false);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Copying the inflated params keeps the sizes from the item layout; the
                // WRAP_CONTENT pair is only the fallback.
                if (rb.getLayoutParams() != null) {
                    params = new RadioGroup.LayoutParams(rb.getLayoutParams());
                }
                if (i == 0) {
                    rb.setText(getStringSkin(R.string.bg_two_menu_name_stand_802));
                }
                if (i > 0) {
                    // Spacing between neighbouring tabs; the first tab gets no left margin.
                    params.leftMargin = 5;
                }
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    // Every language other than "zh" gets text size 18, in setTextSize's default
                    // unit of scaled pixels.
                    rb.setTextSize(18);
                }
                // The shared listener turns this index tag into the pager position.
                rb.setTag(i);
                rb.setOnClickListener(v);
                rd_cabinet.addView(rb, params);
            }
            if (rd_cabinet.getChildCount() > 0) {
                // Clicking the first tab selects it and moves the pager to page 0, passing through
                // the same fast-click check as a user tap.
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
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_temp_model_info);
    }

    @Override
    protected int setMenuID() {
        // Fixed menu identifier reported to the base fragment.
        return 504;
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    /**
     * Left empty; the tab buttons use the anonymous listener from bindCabinet instead of this one.
     */
    @Override
    public void onClick(View v) {

    }
}
