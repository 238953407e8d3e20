/*
 * Builds the payment-management container page from the role's second-level menu entries. initView
 * asks getTwoMenuAuthIDBean for the entries and resolves each ID to a fragment through
 * MainBackgroundActivityV2.queryIDGetTwoFragment. For every hit it adds a radio button to
 * menusRadioGroup and the fragment to v2BaseLazyFragments, then hands that list to the pager
 * through V2FragmentAdapter. Checking a button turns the pager to that button's page. The base
 * class's hashMapSonButton, keyed by menu ID, lets setMainMenuButton pick a page by ID.
 */
package com.tallanor.background.standard.fragmentv2.paymanager;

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
import java.util.HashMap;
import java.util.List;

public class PayMangerFragmentAll extends V2BaseLazyFragment {


    private final String TAG = "PayMangerFragmentAll";

    //总体布局
    private RadioGroup menusRadioGroup;
    //一级内容视图以viewpage
    private MyViewPage viewPager;

    private List<V2BaseLazyFragment> v2BaseLazyFragments;

    private V2FragmentAdapter v2FragmentAdapter;

    public static HashMap<Integer, V2BaseLazyFragment> twoMenuAllFragment = new HashMap<>();


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList();

        initView();

    }


    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();


    }

    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean1 = twoMenuAuthIDBean.get(i);
            V2BaseLazyFragment fragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean1.getId());
            // IDs with no registered fragment are logged and skipped, so they get neither a button
            // nor a page.
            if (fragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: " + twoMenuAuthIDBean1.getId());
                continue;
            }


            RadioButton buttonTwo = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(15, 5, 0, 5);
            String newBackgroundLanguage = TcnShareUseData.getInstance().getNewBackgroundLanguage();
            // Any language other than "zh" gets 18sp text; Chinese keeps the size from the
            // inflated layout.
            if (!newBackgroundLanguage.equals("zh")){
                buttonTwo.setTextSize(18);
            }
            buttonTwo.setText(fragment.getStringTitle());
            buttonTwo.setGravity(Gravity.CENTER);
            // The child count before addView is the index this fragment is about to take in the
            // list, because skipped IDs add to neither. For IDs 601, then an unknown one, then
            // 603, the buttons get 0 and 1, while the loop index would give 603 the value 2. This
            // holds while the group contains only buttons added here.
            final int finalI = menusRadioGroup.getChildCount();
            buttonTwo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){

                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(buttonTwo,params);

            v2BaseLazyFragments.add(fragment);

            // Keyed by menu ID, so a repeated ID replaces the earlier button in the map.
            hashMapSonButton.put(twoMenuAuthIDBean1.getId(),buttonTwo);
        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Opens on the 601 entry; if the role lacks it, only a log line results and no tab is
        // checked.
        setMainMenuButton(601);



    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_6);
    }


    @Override
    public void setMainMenuButton(int selectMenuID) {

        // Checking the found button fires the listener set in initView, which moves the pager; an
        // unknown ID is logged and changes nothing.
        RadioButton ridiobutton = hashMapSonButton.get(selectMenuID);
        if (null == ridiobutton) {
            TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Button: " + selectMenuID);
            return;
        }

        ridiobutton.setChecked(true);

    }

    @Override
    protected int setMenuID() {
        return 6;
    }
}
