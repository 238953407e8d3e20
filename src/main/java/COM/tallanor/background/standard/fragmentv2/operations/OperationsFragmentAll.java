/*
 * Builds a tabbed operations screen from the second-level menu IDs that getTwoMenuAuthIDBean
 * returns. For each ID, it looks up a fragment through MainBackgroundActivityV2, adds a radio
 * button to a RadioGroup and adds the fragment as a ViewPager page. Checking a button moves the
 * pager to that page. Each button is stored in hashMapSonButton under its menu ID.
 * setMainMenuButton is called with 101 once the pager is set up and again with every ID that
 * searchResult receives. initView relies on onCreateViewLazy having found the views and created
 * the fragment list first.
 */
package com.tallanor.background.standard.fragmentv2.operations;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class OperationsFragmentAll extends V2BaseLazyFragment {

    private final String TAG = "OperationsFragmentAll";

    // --------------------------------- 控件变量申明
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;


    private V2FragmentAdapter v2FragmentAdapter;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    //一层楼多少个商道
    private static final int MAX_STOREY_SLOT = 10;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        // --------------------------------- 获取控件的实例
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // Must exist before initView, which appends to it and then hands it to the adapter.
        v2BaseLazyFragments = new ArrayList<>();
        // --------------------------------- 初始化页面数据
        initView();
    }

    @Override
    protected int setMenuID() {
        return 1;
    }

    protected void initView() {
        // Cleared so the map holds only the buttons created by this pass.
        hashMapSonButton.clear();
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean1= twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment v2BaseLazyFragment= MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean1.getId());
            // A menu ID with no matching fragment is logged and skipped, so it gets neither a
            // button nor a page.
            if (v2BaseLazyFragment==null){
                TcnBoardIF.getInstance().LoggerDebug(TAG,"未查找到对应的ID的Fragment: "+twoMenuAuthIDBean1.getId());
                continue;
            }
            // Inflated with a null parent, so the layout params built below are supplied at
            // addView.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            radioParams.setMargins(15, 5, 0, 5);
            // Any language other than "zh" gets 18 for its text size; "zh" keeps the size from the
            // layout.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"未查找到对应的ID的Fragment111:   "+TcnShareUseData.getInstance().getNewBackgroundLanguage());
                radioButton.setTextSize(18);
            }
            radioButton.setText(v2BaseLazyFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // page index of this fragment in the adapter (skipped IDs have no page)
            final int finalI = v2BaseLazyFragments.size();
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, radioParams);
            this.v2BaseLazyFragments.add(v2BaseLazyFragment);
            hashMapSonButton.put(twoMenuAuthIDBean1.getId(), radioButton);
        }

        // ---------------------------------  关联Fragment
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Calls the inherited selector with menu ID 101 once the pager has its adapter.
        setMainMenuButton(101);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_1);
    }

    @Override
    protected void onPauseLazy() {
        super.onPauseLazy();
    }

    @Override
    protected void searchResult(int id) {
        super.searchResult(id);
        TcnBoardIF.getInstance().LoggerDebug(TAG, " 展示的ID " + id);
        // A searched ID goes through the same selector that initView uses with 101.
        setMainMenuButton(id);
    }
}
