/*
 * Builds the top-level debug screen for menu ID 14, taking its tabs from the bean list returned by
 * getTwoMenuAuthIDBean rather than from a fixed list. initView resolves each bean's ID to a child
 * fragment through MainBackgroundActivityV2.queryIDGetTwoFragment, falling back to a
 * V2EmptyFragment. It then adds one radio button and one pager page per bean, so button i and page
 * i match. Checking a button switches the pager, except that the tab with ID 802 first shows a
 * login dialog when TcnShareUseData's getSerPortTempControl value is empty. initView ends by
 * passing 1401 to setMainMenuButton.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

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

/**
 *      高档机所有的设备调试
 */
public class DebugPizzaHighAllFragment extends V2BaseLazyFragment {

    private final String TAG = "DebugPizzaHighAllFragment";

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    /**
     * 初始化没有fragment
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // Starts empty; initView adds one page per bean, in bean order.
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    @Override
    protected String setMenuTitle(){
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_801s);
    }

    /**
     * 菜单ID
     * 一级菜单ID
     */
    @Override
    protected int setMenuID() {
        return 14;
    }



    private void initView(){
        // The bean order sets both tab and page order; each bean's ID becomes its button's key in
        // hashMapSonButton.
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            final Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean sonMenuAuthIDBean = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment twoMenuAuth = MainBackgroundActivityV2.queryIDGetTwoFragment(sonMenuAuthIDBean.getId());
            // An unknown ID is logged and replaced by a V2EmptyFragment built with that ID, so the
            // page count still equals the bean count.
            if (twoMenuAuth == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + sonMenuAuthIDBean.getId());
                twoMenuAuth = new V2EmptyFragment(sonMenuAuthIDBean.getId());
            }
            // Inflated without a parent, so the root's own layout params are lost and the params
            // created next are the ones addView uses.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity())
                    .inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // A bean whose fragment has no title still gets a button and a page, but the button is
            // hidden; keeping both preserves the index pairing, so if bean 1 is untitled, bean 2's
            // button still opens page 2.
            if (TextUtils.isEmpty(twoMenuAuth.getStringTitle())) {
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);                                                                      //国际字体设置小一点点
                    params.setMargins(0, 10, 0, 0);
                }else{
                    params.setMargins(0, 5, 0, 5);
                }
                radioButton.setVisibility(View.GONE);
            } else {
                // Titled buttons get a 15-pixel left margin; non-"zh" languages also get 18sp text
                // and 10 pixels on top, while "zh" gets 5 above and 5 below.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(18);                                                                      //国际字体设置小一点点
                    params.setMargins(15, 10, 0, 0);
                }else{
                    params.setMargins(15, 5, 0, 5);
                }
            }
            radioButton.setText(twoMenuAuth.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // With a non-empty getSerPortTempControl value every tab switches at once;
                        // only when it is empty does the 802 check below apply.
                        if (!TextUtils.isEmpty(TcnShareUseData.getInstance().getSerPortTempControl())) {
                            viewPager.setCurrentItem(finalI);
                        } else {//需要校验密码
                            // Reads the ID by finalI from the captured bean list, whose index is
                            // the same as the page index.
                            if (twoMenuAuthIDBean.get(finalI).getId() == 802) {
                                LoginV2Dialog loginV2Dialog = new LoginV2Dialog(getContext());
                                // setCancelable(false) stops back-press and outside-touch
                                // dismissal of the dialog.
                                loginV2Dialog.setCancelable(false);
                                loginV2Dialog.setCallback(new LoginV2Dialog.Callback() {
                                    @Override
                                    public void onCallback(Boolean isLogin) {
                                        if (isLogin) {
                                            viewPager.setCurrentItem(finalI);
                                        } else {
                                            // A failed login sends the pager to page 0 and passes
                                            // 1401 to setMainMenuButton, the same ID used at
                                            // start-up.
                                            viewPager.setCurrentItem(0);
                                            setMainMenuButton(1401);
                                        }
                                    }
                                });
                                loginV2Dialog.show();
                            } else {
                                viewPager.setCurrentItem(finalI);
                            }
                        }
                    }
                }
            });

            menusRadioGroup.addView(radioButton, params);
            v2BaseLazyFragments.add(twoMenuAuth);
            // Keyed by menu ID rather than by index, matching the ID value passed to
            // setMainMenuButton.
            hashMapSonButton.put(sonMenuAuthIDBean.getId(), radioButton);

        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Runs after setAdapter, so the pager already holds every page when this is called.
        setMainMenuButton(1401);
    }
}
