package com.tallanor.background.standard.fragmentv2.tempset;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.OneMenuID;
import com.tallanor.background.standard.fragmentv2.TwoMenuID;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 制冷与加热 全部：温度设置、超温锁机、灯带设置、温控仪设置
 */

public class TempFragmentAll extends V2BaseLazyFragment {

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager; // 用于适配消息Fragment的viewPage
    /**
     * Child pages are kept in the same order as the radio buttons, so button index i always opens
     * page i.
     */
    private List<V2BaseLazyFragment> v2BaseLazyFragments; // 新增Fragment，一级菜单对应的二级菜单的Fragment集合
    private V2FragmentAdapter v2FragmentAdapter;
    private final String TAG = "TempFragmentAll";
    /**
     * Holds only the menu entries whose id resolves to a fragment. It stays in step with the
     * button list and the page list.
     */
    private List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> data = new ArrayList<>();

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    private void initView() {
        // 只保留能找到对应Fragment的二级权限数据
        data.clear();
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBean = getTwoMenuAuthIDBean();
        // Filtering must finish before any button is built. The index captured below becomes the
        // pager position, and a skipped entry would otherwise shift every later page.
        for (int i = 0; i < twoMenuAuthIDBean.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean1 = twoMenuAuthIDBean.get(i);
            if (MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean1.getId())!=null){
                data.add(twoMenuAuthIDBean1);
            }else {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"未查找到对应的ID的Fragment: "+twoMenuAuthIDBean1.getId());
            }
        }
        for (int i = 0; i < data.size(); i++) {
            // Copied into a final local so each listener selects its own page, not the last loop
            // value.
            final int finalI = i;
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean1 = data.get(i);
            V2BaseLazyFragment fragmentByID = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean1.getId());
            // 添加二级MENU按钮
            RadioButton radio = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Non-Chinese locales get larger text and a different top and bottom margin; the
            // margins are in pixels.
            if (!Locale.getDefault().getLanguage().equals("zh")) {
                radio.setTextSize(18);
                layoutParams.setMargins(15, 10, 0, 0);
            } else {
                layoutParams.setMargins(15, 5, 0, 5);
            }
            // 设置Button的按钮名字
            radio.setText(fragmentByID.getStringTitle());
            radio.setGravity(Gravity.CENTER);
            radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            // 添加按钮
            menusRadioGroup.addView(radio, layoutParams);
            v2BaseLazyFragments.add(fragmentByID);
            // A duplicate id would overwrite the earlier entry here, so only the last button is
            // kept for that id.
            hashMapSonButton.put(twoMenuAuthIDBean1.getId(), radio);
        }

        // 设置Fragment适配器
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        // 刷新Viewpage
        viewPager.setAdapter(v2FragmentAdapter);
        // 301 is the first page of this menu; it is selected first when it was kept.
        setMainMenuButton(TwoMenuID.COOL_AND_HEAT_);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_3);
    }

    @Override
    protected int setMenuID() {
        return OneMenuID.TEMP_CONTROL;
    }
    @Override
    protected void searchResult(int showMenuID) {
        super.searchResult(showMenuID);
        TcnBoardIF.getInstance().LoggerDebug(TAG," 展示的ID "+showMenuID);
        // Selects the child button that matches the searched id.
        setMainMenuButton(showMenuID);
    }

}
