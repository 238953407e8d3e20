/*
 * Builds a debug menu screen from the second-level menu entries returned by getTwoMenuAuthIDBean.
 * Each entry's ID is turned into a page fragment through
 * MainBackgroundActivityV2.queryIDGetTwoFragment, or into a V2EmptyFragment when no fragment is
 * found. Each entry also gets a radio button in the RadioGroup. Buttons and fragments are added in
 * the same loop order, so button i always switches the pager to page i. Buttons are also
 * registered in hashMapSonButton under their menu ID, and selecting entry 802 may first require a
 * login.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.dialog.LoginV2Dialog;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.V2EmptyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class DebugFragmentAll extends V2BaseLazyFragment {
    private MyViewPage viewPager;
    private RadioGroup menusRadioGroup;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    @Override
    protected int setMenuID() {
        return 8;
    }
    @Override
    protected String setMenuTitle() {
        // Board types 2576 and 3075 get the 801s title string, and every other board type gets the
        // 801 one.
        return ((TcnShareUseData.getInstance().getYsBoardType() == 2576 || TcnShareUseData.getInstance().getYsBoardType() == 3075)?getStringRes(R.string.bg_two_menu_name_stand_801s):getStringRes(R.string.bg_two_menu_name_stand_801));
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup)findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage)findViewById(R.id.vp);
        // The list must exist before initView runs, because initView fills it and hands it to the
        // adapter.
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            // The copy is final so the listener and the login callback can capture this entry's
            // page index.
            final int finalI = i;
            final Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean menuAuthIDBean = twoMenuAuthIDBean.get(finalI);
            // A null lookup is replaced with a V2EmptyFragment for the same ID, so every entry
            // still takes one pager position.
            V2BaseLazyFragment queryIDGetTwoFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(menuAuthIDBean.getId());
            if (queryIDGetTwoFragment == null) {
                queryIDGetTwoFragment = new V2EmptyFragment(menuAuthIDBean.getId());
            }
            final RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // A button with an empty title is hidden with GONE but is still added, which keeps
            // button and page indices aligned. Titled buttons get a 15 left margin. Languages
            // other than "zh" use text size 18 and a top margin of 10, while "zh" uses 5 at the
            // top and 5 at the bottom.
            if (TextUtils.isEmpty(queryIDGetTwoFragment.getStringTitle())) {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    params1.setMargins(0, 10, 0, 0);
                } else {
                    params1.setMargins(0, 5, 0, 5);
                }
                radioButton.setVisibility(View.GONE);
            } else {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    params1.setMargins(15, 10, 0, 0);
                } else {
                    params1.setMargins(15, 5, 0, 5);
                }
            }
            radioButton.setText(queryIDGetTwoFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked) {
                        // Menu 802 asks for a login unless a temperature control serial port is set
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                            // This reads the same entry as menuAuthIDBean, so entry 802 at
                            // position 3 would open the dialog instead of showing page 3.
                            if (twoMenuAuthIDBean.get(finalI).getId() == 802) {
                                final LoginV2Dialog dialog = new LoginV2Dialog(getContext());
                                // The dialog cannot be cancelled, so the only way out is through
                                // the callback below.
                                dialog.setCancelable(false);
                                dialog.setCallback(new LoginV2Dialog.Callback() {
                                    @Override
                                    public void onCallback(Boolean result) {
                                        // A successful login shows the chosen page. A failed one
                                        // goes back to page 0 and calls setMainMenuButton(801).
                                        if (result) {
                                            viewPager.setCurrentItem(finalI);
                                        } else {
                                            viewPager.setCurrentItem(0);
                                            setMainMenuButton(801);
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                viewPager.setCurrentItem(finalI);
                            }
                        }else {
                            viewPager.setCurrentItem(finalI);
                        }
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params1);
            // The fragment is added at the same index as its button, and that index is the finalI
            // its listener uses.
            v2BaseLazyFragments.add(queryIDGetTwoFragment);
            // The map is keyed by menu ID, so a repeated ID replaces the earlier button in the
            // map.
            hashMapSonButton.put(menuAuthIDBean.getId(),radioButton);
        }
        // The adapter is built only after the loop, so it receives the complete fragment list.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(),v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // This runs after setAdapter, so the pager already holds every page when the call is made.
        setMainMenuButton(801);
    }
}
