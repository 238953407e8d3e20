/*
 * Builds a second-level tab page for the menu with ID 11. It takes the role's sub-menu entries
 * from getTwoMenuAuthIDBean() and keeps only those for which
 * MainBackgroundActivityV2.queryIDGetTwoFragment returns a fragment. Each kept entry gets one
 * radio button in menusRadioGroup and one page in the view pager, and checking button i moves the
 * pager to page i. This works because data, the buttons and v2BaseLazyFragments are filled in the
 * same order by one loop. Each button is also stored in hashMapSonButton under its menu ID, then
 * setMainMenuButton is called with an ID chosen by board type.
 */
package com.tallanor.background.standard.fragmentv2.query;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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

public class DebugQueryFragmentAll  extends V2BaseLazyFragment {
    private final String TAG = "DebugQueryFragmentAll";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;

    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    private List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> data=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // load_time is assigned before super.onCreate, so the value is already set when the base
        // class's onCreate runs.
        load_time=600;
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup=(RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager=(MyViewPage) findViewById(R.id.vp);
        // A fresh list is made each time the view is created; initView appends to it and hands it
        // to the adapter.
        v2BaseLazyFragments=new ArrayList<>();
        initView();

    }


    private void initView() {
        // Cleared first so that a second view creation does not append duplicate entries to data.
        data.clear();
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> dataActivity = getTwoMenuAuthIDBean();

        // First pass, filtering: an entry whose ID maps to no fragment is logged through the board
        // logger and dropped, so it gets no button and no page.
        for (int i = 0; i < dataActivity.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean = dataActivity.get(i);
            V2BaseLazyFragment v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean.getId());
            Log.e(TAG, "initView: "+twoMenuAuthIDBean.getName() );
            Log.e(TAG, "initView: "+twoMenuAuthIDBean.getId() );
            if (v2BaseLazyFragment != null) {
                data.add(twoMenuAuthIDBean);
            }else{
                TcnBoardIF.getInstance().LoggerDebug(TAG,"未查找到对应的ID的Fragment: "+twoMenuAuthIDBean.getId());
            }
        }



        // Second pass runs over the filtered entries only, so queryIDGetTwoFragment has already
        // returned non-null for each ID used here.
        for (int i = 0; i < data.size(); i++) {
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean = data.get(i);
            V2BaseLazyFragment v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean.getId());
            RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams
                    (RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
            // Any language other than "zh" gets larger text and a 10-pixel top margin with no
            // bottom margin; "zh" gets 5 above and 5 below.
            if(!(TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))){
                radioButton.setTextSize(18);
                layoutParams.setMargins(15,10, 0, 0);
            }else{
                layoutParams.setMargins(15,5, 0, 5);
            }
            if(!(TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh"))){
                radioButton.setTextSize(18);
            }
            radioButton.setText(v2BaseLazyFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // Copied into an effectively final local for the listener; with three kept entries,
            // checking the third button calls setCurrentItem(2).
            int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton,layoutParams);
            v2BaseLazyFragments.add(v2BaseLazyFragment);
            // Keyed by menu ID; a repeated ID would replace the earlier button in the map while
            // both buttons stay in the group.
            hashMapSonButton.put(twoMenuAuthIDBean.getId(),radioButton);
        }


        // Created only after the loop, so the adapter receives the complete fragment list.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Board type 3075 selects 1501; every other type selects 1101.
        if(TcnShareUseData.getInstance().getYsBoardType()==3075)
        {
            setMainMenuButton(1501);
        }
        else
        {
            setMainMenuButton(1101);
        }
    }

    /**
     * 设置此处的ID和名字
     */

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1111);
    }
    @Override
    protected int setMenuID() {
        return 11;
    }

}
