/*
 * Builds a second-level tab bar for the pizza debug area from the sub-menu entries returned by
 * getTwoMenuAuthIDBean. For each entry it finds the page fragment with
 * MainBackgroundActivityV2.queryIDGetTwoFragment, inflates a radio button for it, and stores the
 * button in the inherited hashMapSonButton keyed by menu ID. Pages and buttons are added at the
 * same index i, so checking button i moves the view pager to page i. Entry 802 first asks for
 * login through LoginV2Dialog when the serial-port temperature-control setting is empty. Once the
 * adapter is set, setMainMenuButton(1301) is called.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class DebugPizzaAllFragment extends V2BaseLazyFragment {

    private final String TAG = "DebugPizzaAllFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    /**
     * Pager pages in the same order as the radio buttons; index i in this list is pager position
     * i.
     */
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Reuses the general two-level background layout, which holds the radio group and the
        // pager.
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        viewPager = findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    private void initView() {
        // The order of this list sets both the tab order and the pager positions.
        final List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            final Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean menuAuthIDBean = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment v2BaseLazyFragment;

            v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(menuAuthIDBean.getId());

            if (v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + menuAuthIDBean.getId());
                // A placeholder is added when no fragment matches the ID, so pages stay aligned
                // with buttons by index. Without it, every later button would open the wrong page.
                v2BaseLazyFragment = new V2EmptyFragment(menuAuthIDBean.getId());
            }
            //两级tab 按钮
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //无标题的按钮隐藏
            if (TextUtils.isEmpty(v2BaseLazyFragment.getStringTitle())) {
                // Non-"zh" languages get text size 18 and a top margin of 10; "zh" gets margins of
                // 5 above and below instead. Titled buttons also get a left margin of 15.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    groupParams.setMargins(0, 10, 0, 0);
                } else {
                    groupParams.setMargins(0, 5, 0, 5);

                }
                // The button is hidden but still added, which keeps its index matched to its page.
                radioButton.setVisibility(View.GONE);
            } else {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    groupParams.setMargins(15, 10, 0, 0);
                } else {
                    groupParams.setMargins(15, 5, 0, 5);
                }

            }
            radioButton.setText(v2BaseLazyFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            //设置监听
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Reacts only to being checked; the button that loses the check also fires
                    // this listener, with false.
                    if (b) {
                        //菜单802需要先登录
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                            // Login is required only when the setting is empty and the entry ID is
                            // 802; every other case switches pages directly.
                            if (twoMenuAuthIDBean.get(finalI).getId() == 802) {
                                LoginV2Dialog dialog = new LoginV2Dialog(getContext());
                                // Not cancelable, so the page changes only through the callback's
                                // answer.
                                dialog.setCancelable(false);
                                dialog.setCallback(new LoginV2Dialog.Callback() {
                                    @Override
                                    public void onCallback(Boolean isLogin) {
                                        if (isLogin) {
                                            // On a successful login, shows the requested page.
                                            viewPager.setCurrentItem(finalI);
                                        } else {
                                            // On a failed login, falls back to page 0 and calls
                                            // setMainMenuButton(1301).
                                            viewPager.setCurrentItem(0);
                                            setMainMenuButton(1301);
                                        }
                                    }
                                });
                                dialog.show();
                            } else {
                                viewPager.setCurrentItem(finalI);
                            }
                        } else {
                            viewPager.setCurrentItem(finalI);
                        }
                    }
                }
            });
            // 将动态创建的RadioButton添加到RadioGroup中
            menusRadioGroup.addView(radioButton, groupParams);
            // The page is added in the same iteration as its button, so both share index i.
            v2BaseLazyFragments.add(v2BaseLazyFragment);
            // Keyed by menu ID, not by index; a repeated ID replaces the earlier button in the
            // map.
            hashMapSonButton.put(menuAuthIDBean.getId(), radioButton);
        }


        //设置适配器
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        // The adapter gets the complete list, so every entry, placeholders included, becomes a
        // pager page.
        viewPager.setAdapter(v2FragmentAdapter);
        // Called after the pager has its adapter, the same call a failed 802 login makes.
        setMainMenuButton(1301);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1111);
    }

    @Override
    protected int setMenuID() {
        // Menu ID 13 is given to the base class.
        return 13;
    }
}
