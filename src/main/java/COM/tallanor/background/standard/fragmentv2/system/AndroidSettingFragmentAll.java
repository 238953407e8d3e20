/*
 * Builds the system-settings screen as a row of radio buttons over a paging view. initView takes
 * each second-level menu entry from getTwoMenuAuthIDBean and looks up its fragment with
 * queryIDGetTwoFragment. For each fragment found it adds a button and appends the fragment to the
 * list behind the pager, so the button order matches the page index. Each button is also stored in
 * hashMapSonButton under its menu ID. The inherited setMainMenuButton then selects entry 701 at
 * startup, and later the ID passed to searchResult. A hidden button held longer than 2 seconds
 * opens DebugMode.
 */
package com.tallanor.background.standard.fragmentv2.system;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.MainBackgroundActivityV2;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.bean.Roles;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.bcomm.DebugMode;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/*
 * 所有系统设置的主界面 
 */
public class AndroidSettingFragmentAll  extends V2BaseLazyFragment {

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;

    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter  v2FragmentAdapter;

    /**
     * Time in milliseconds of the last ACTION_DOWN on the hidden button; the matching ACTION_UP
     * measures the hold time from it.
     */
    long then = 0;

    @Override
    protected int setMenuID() {
        return 7;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bg_one_menu_name_stand_7);
    }


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.fragment_v2_background);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);

        // The list must exist before initView fills it, and the adapter built at the end of
        // initView reads it.
        v2BaseLazyFragments = new ArrayList<>();

        initView();

    }

    private void initView() {
        List<Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean> twoMenuAuthIDBeans = getTwoMenuAuthIDBean();
        // The loop index i is not the page index, because entries without a fragment are skipped.
        for(int i = 0; i< twoMenuAuthIDBeans.size(); i++){
            Roles.RolesBean.MenuAuthBean.TwoMenuAuthIDBean twoMenuAuthIDBean = twoMenuAuthIDBeans.get(i);
            V2BaseLazyFragment v2BaseLazyFragment = MainBackgroundActivityV2.queryIDGetTwoFragment(twoMenuAuthIDBean.getId());
            // An entry with no fragment gets neither a button nor a page, so indexes stay packed.
            // With three entries where the second has none, the third gets page index 1.
            if(v2BaseLazyFragment == null){
                logx("未查找到对应的ID的Fragment: "+twoMenuAuthIDBean.getId());
                continue;
            }
            // The button is inflated with no parent, so its size and margins come from the params
            // passed to addView.
            RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.radio_button_two_v2, null);
            RadioGroup.LayoutParams po = new RadioGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels: 15 on the left and 5 above and below, with no right margin.
            po.setMargins(15, 5, 0, 5);
            // Any language other than "zh" gets a smaller button text size of 16 sp.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);
            }
            radioButton.setText(v2BaseLazyFragment.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // Holds the count of pages added so far, which is this button's page index; the listener
            // switches the pager to this index.
            int finalI = v2BaseLazyFragments.size();
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            // The button, the fragment and the map entry are added in the same iteration, which
            // keeps button, page and menu ID aligned.
            menusRadioGroup.addView(radioButton, po);
            v2BaseLazyFragments.add(v2BaseLazyFragment);
            hashMapSonButton.put(twoMenuAuthIDBean.getId(), radioButton);
        }


        // The adapter is built only after the loop, so it holds the complete page list.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(),v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // 切换选中的子按钮
        setMainMenuButton(701);

        /*按住隐藏按钮超过2秒后松开, 进入调试模式*/
        findViewById(R.id.btHide).setVisibility(View.VISIBLE);
        findViewById(R.id.btHide).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true on ACTION_DOWN is what makes the view receive the later ACTION_UP
                // for this gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    then = System.currentTimeMillis();
                    return true;
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    long now = System.currentTimeMillis();
                    // The hold must be strictly over 2000 ms. A 2500 ms hold opens DebugMode,
                    // while a 1500 ms hold falls through and returns false.
                    if (now - then > 2000) {
                        Intent dialog = new Intent(getContext(), DebugMode.class);
                        // NEW_TASK lets the activity start from the fragment's context regardless
                        // of its task.
                        dialog.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(dialog);
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void searchResult(int SearchID) {
        super.searchResult(SearchID);
        // A search hit only logs the ID and selects the matching sub-button; the pages are not
        // rebuilt.
        TcnBoardIF.getInstance().LoggerDebug("AndroidSettingFragmentAll", " 展示的ID "+SearchID);
        setMainMenuButton(SearchID);
    }

}
