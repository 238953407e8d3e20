/*
 * Top-level about page that, when built, turns the second-level menu entries given through
 * setTwoMenuAuthIDBean into a row of radio buttons and a pager of child fragments. Each entry id
 * is resolved to a fragment by MainBackgroundActivityV2.queryIDGetTwoFragment; ids that resolve to
 * nothing are logged and skipped. Checking a button moves the pager to that fragment's index, and
 * the page opens on menu id 1601. When the view is destroyed, the pager's deStoryView0 is called.
 */
package com.tallanor.background.standard.fragmentv2.about;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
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

public class AboutFragmentAll extends V2BaseLazyFragment {
    private final String TAG = "SlotMangerFragmentAll";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    /**
     * Pager pages in the same order as the buttons, so a button's captured index is its page's
     * position.
     */
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // A fresh list is made on each build, so a rebuilt view keeps no fragments from an earlier
        // one.
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        // Requires the entry list to have been set before the build runs.
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean idBean = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment HZFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(idBean.getId());
            if (HZFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + idBean.getId());
                continue;
            }
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 5, 0, 5);

            // Any saved language other than "zh" gets 18-size button text.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(18);
            }

            radioButton.setText(HZFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);

            // The index comes from the list size rather than i, so skipped entries leave no gaps.
            // For entries A, B (unresolved) and C, C's button opens page 1.
            int finalI = v2BaseLazyFragments.size();
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //判断当前是否被选中
                    if (isChecked) {
                        //如果被选中 设置viewPage显示
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            v2BaseLazyFragments.add(HZFragment);
            // Registering the button under its menu id lets setMainMenuButton select it later.
            hashMapSonButton.put(idBean.getId(), radioButton);
        }
        // Child fragment manager, because the pages are nested inside this fragment.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Checking the button for id 1601 fires its listener, so the pager opens on that entry's
        // page.
        setMainMenuButton(1601);
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        TcnBoardIF.getInstance().LoggerDebug(TAG," onDestroyViewLazy ");
        // The pager is null when the view is destroyed before the lazy build has run.
        if (viewPager != null){
            viewPager.deStoryView0();
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_15);
    }

    @Override
    protected int setMenuID() {
        return 16;
    }

}
