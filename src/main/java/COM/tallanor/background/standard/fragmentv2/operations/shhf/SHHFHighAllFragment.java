/*
 * Builds a tabbed screen from the second-level permission list returned by getTwoMenuAuthIDBean.
 * Each permission ID is resolved to a fragment through
 * MainBackgroundActivityV2.queryIDGetTwoFragment, and a V2EmptyFragment is used when none matches.
 * Each ID also gets a radio button at the same index, so button i always drives pager page i. The
 * button is hidden when the fragment's title is empty. When getSerPortTempControl is empty,
 * switching to the tab with ID 802 first requires a LoginV2Dialog. Every button is also stored in
 * hashMapSonButton under its ID, and setMainMenuButton(1511) runs once all tabs are built.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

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

/**
 * <p>
 * 根据二级菜单权限遍历，生成对应的radio按钮和其包裹的fragment
 * <p>
 * 实际操作步骤
 * 【】getTwoMenuAuthIDBean() 获取二级菜单的所有权限
 * 【】遍历权限，根据权限id查找对应的fragment，生成对应的radio和包裹的fragment
 * <p>
 */
public class SHHFHighAllFragment extends V2BaseLazyFragment {

    private final String TAG = "DebugPizzaHighAllFragment";

    private RadioGroup menusRadioGroup;//主图标radioGroup
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    private MyViewPage viewPager;//页面

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        viewPager = findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    /**
     * Loop index i is at once the button's position in menusRadioGroup, its fragment's index in
     * v2BaseLazyFragments and its pager page. All three lists must be appended together on every
     * pass, including for IDs with no fragment.
     */
    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            RadioButton radioButton;
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean menuAuthIDBean = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment fragment = MainBackgroundActivityV2.queryIDGetTwoFragment(menuAuthIDBean.getId());
            if (fragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + menuAuthIDBean.getId());
                // The placeholder keeps the page count equal to the button count, so later tab
                // indexes still match their pages.
                fragment = new V2EmptyFragment(menuAuthIDBean.getId());//为防止报空，拿一个空的顶上去，上面已经有了log
            }
            // Inflated without a parent; the params built next are applied in the addView call at
            // the end of the loop.
            radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A hidden button is still added, so it keeps its index slot. Only its left margin
            // differs: 0 here against 15 for visible buttons.
            if (TextUtils.isEmpty(fragment.getStringTitle())) {//若title为空，立即隐藏掉radioButton，只显示内容
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    params.setMargins(0, 10, 0, 0);
                } else {
                    params.setMargins(0, 5, 0, 5);
                }
                radioButton.setVisibility(View.GONE);
            } else {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);
                    params.setMargins(15, 10, 0, 0);
                } else {
                    params.setMargins(15, 5, 0, 5);
                }
            }
            radioButton.setText(fragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // Copied to a final local because the anonymous listener must capture a final value
            // for this pass's index.
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // The login gate applies only while getSerPortTempControl is empty. With
                        // any value there, every tab, 802 included, switches straight away.
                        if (TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                            if (twoMenuAuthIDBean.get(finalI).getId() == 802) {//需弹窗登录验证，否则打回首页
                                LoginV2Dialog loginDialog = new LoginV2Dialog(getContext());
                                // With cancel disabled, back and outside taps cannot close the
                                // dialog, so it closes through its callback.
                                loginDialog.setCancelable(false);
                                loginDialog.setCallback(new LoginV2Dialog.Callback() {
                                    @Override
                                    public void onCallback(Boolean flag) {
                                        if (flag) {
                                            viewPager.setCurrentItem(finalI);
                                        } else {
                                            // On a failed or refused login, the pager goes back to
                                            // page 0 and setMainMenuButton(1511) is called, the
                                            // same call that ends initView.
                                            viewPager.setCurrentItem(0);
                                            setMainMenuButton(1511);
                                        }
                                    }
                                });
                                loginDialog.show();
                            } else {
                                viewPager.setCurrentItem(finalI);
                            }
                        } else {
                            viewPager.setCurrentItem(finalI);
                        }

                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            v2BaseLazyFragments.add(fragment);
            // Keyed by permission ID, so code outside the loop can reach a tab's button by ID
            // rather than by index.
            hashMapSonButton.put(menuAuthIDBean.getId(), radioButton);//按钮赋能
        }
        // Built after the loop so the adapter receives the complete list, with one fragment per
        // button.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        setMainMenuButton(1511);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_801s);
    }

    /**
     * Same menu ID, 14, as SHHFAdvancedSettingFragmentAll.
     */
    @Override
    protected int setMenuID() {
        return 14;
    }
}
