/*
 * Shows the sales-summary page as two fixed tabs, SalesInfoTotalV2Fragment and
 * SalesInfoTotalV2BroadFragment. Each tab has a radio button in menusRadioGroup that turns the
 * pager to its page. Unlike the menu-driven containers, the buttons are keyed in hashMapSonButton
 * by list position, and the first tab is checked once the adapter is set.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售汇总
 */
public class SalesInfoAllFragment extends V2BaseLazyFragment {

    private final String TAG = "DebuggingECL10CAllFragment";

    //总体布局
    private RadioGroup menusRadioGroup;
    //一级内容视图以viewpage
    private MyViewPage viewPager;

    private List<V2BaseLazyFragment> v2BaseLazyFragments;

    private V2FragmentAdapter v2FragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the base class's field already holds 600 when its own
        // onCreate runs.
        load_time = 600;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.bstand_v2_fragment_sales_all_info);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // The order of these adds is the page order: index 0 is SalesInfoTotalV2Fragment and index
        // 1 is SalesInfoTotalV2BroadFragment.
        v2BaseLazyFragments = new ArrayList();
        v2BaseLazyFragments.add(new SalesInfoTotalV2Fragment());
        v2BaseLazyFragments.add(new SalesInfoTotalV2BroadFragment());

        initView();
    }

    private void initView() {

        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            V2BaseLazyFragment fragment = v2BaseLazyFragments.get(i);
            if (fragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }

            RadioButton buttonTwo = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 0, 0, 10);
            String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
            // Non-"zh" languages get 16sp text; Chinese keeps the layout's size.
            if (!newBackgroundLanguage.equals("zh")){
                buttonTwo.setTextSize(16);
            }
            buttonTwo.setText(fragment.getStringTitle());
            buttonTwo.setGravity(Gravity.CENTER);

            // Since every list entry gets a button, the loop index serves as both the pager page
            // and the map key.
            final int finalI = i;
            buttonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(buttonTwo, params);
            // Keys are list positions 0 and 1 rather than menu IDs; the check after setAdapter
            // relies on key 0.
            hashMapSonButton.put(i, buttonTwo);

        }

        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Placed after setAdapter so that the listener's setCurrentItem(0) acts on a pager that
        // already has its pages.
        hashMapSonButton.get(0).setChecked(true);

    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_two_menu_name_stand_602);
    }

    @Override
    protected int setMenuID() {
        return 602;
    }

    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();

}
