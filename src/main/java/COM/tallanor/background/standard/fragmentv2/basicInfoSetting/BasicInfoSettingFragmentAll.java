/*
 * Builds the page for top-level menu 4: a radio group of sub-menu buttons tied to a view pager of
 * child fragments. initView reads the permitted sub-menu ids from getTwoMenuAuthIDBean and
 * resolves each one through MainBackgroundActivityV2.queryIDGetTwoFragment. Ids with no fragment
 * are skipped. Each match gets a button whose check moves the pager to that fragment's page, and
 * the button is also recorded in hashMapSonButton by id. After the pager adapter is set, a
 * starting sub-menu is passed to setMainMenuButton.
 */
package com.tallanor.background.standard.fragmentv2.basicInfoSetting;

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

public class BasicInfoSettingFragmentAll extends V2BaseLazyFragment {

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;

    private V2FragmentAdapter v2FragmentAdapter;

    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);

        // Created before initView because it is both the pager's page list and the source of each
        // button's page index.
        v2BaseLazyFragments = new ArrayList<>();

        initView();

    }


    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();

        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean mTwoMenuAuthIDBean = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment twoFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(mTwoMenuAuthIDBean.getId());
            // Unresolved ids are logged and skipped, so they get neither a button nor a page.
            if (twoFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug("OperationsFragmentAll", "未查找到对应的ID的Fragment: " + mTwoMenuAuthIDBean.getId());
                continue;
            }
            RadioButton mRadioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);

            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Non-"zh" buttons use text size 18 with margins of 15 left and 10 top. "zh" buttons
            // keep their size with 5 top and 5 bottom margins.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                mRadioButton.setTextSize(18);
                params.setMargins(15, 10, 0, 0);
            } else {
                params.setMargins(15, 5, 0, 5);
            }


            mRadioButton.setText(twoFragment.getStringTitle());
            mRadioButton.setGravity(Gravity.CENTER);
            // Uses the list size before adding, so skipped ids leave no gaps. For ids [401, 999,
            // 402] with 999 unresolved, 401 gets page 0 and 402 gets page 1.
            final int finalI = v2BaseLazyFragments.size();
            mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(mRadioButton, params);
            v2BaseLazyFragments.add(twoFragment);

            // hashMapSonButton is inherited and maps each sub-menu id to its button.
            hashMapSonButton.put(mTwoMenuAuthIDBean.getId(), mRadioButton);
        }

        // Built after the loop so the adapter receives every resolved fragment.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);

        viewPager.setAdapter(v2FragmentAdapter);

        // 401 is AdOperationFragment's menu id; 402 is used instead when isYSNNSocket is true.
        if (TcnShareUseData.getInstance().isYSNNSocket()){
            setMainMenuButton(402);
        }else {
            setMainMenuButton(401);
        }

    }


    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_4);
    }

    @Override
    protected int setMenuID() {
        // Top-level menu id for this page, whose sub-menus fill the radio group.
        return 4;
    }
}
