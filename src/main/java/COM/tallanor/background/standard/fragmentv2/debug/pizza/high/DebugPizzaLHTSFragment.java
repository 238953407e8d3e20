/*
 * Builds a tabbed debug screen of three child pages, DebugPizzaMechanicalArmSetFragment,
 * DebugPizzaJointHighFragment and FunctionalCameraTestFragment, shown in a MyViewPage pager under
 * menu ID 1405. onCreateViewLazy sets the layout, finds the radio group and pager, fills the page
 * list and calls initView. initView adds one radio button per page, whose check moves the pager to
 * that page's index. It then attaches a V2FragmentAdapter and checks button 0, so the first page
 * opens.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza.high;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugPizzaLHTSFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebugPizzaLHTSFragment";

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    protected HashMap<Integer, RadioButton> heatButton =  new HashMap<>();	//按钮容器

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the superclass sees 600 during its own onCreate.
        load_time = 600;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_heat_debug);

        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        // Add order is page order: indices 0, 1 and 2 in the order listed.
        v2BaseLazyFragments.add(new DebugPizzaMechanicalArmSetFragment());
        v2BaseLazyFragments.add(new DebugPizzaJointHighFragment());
        v2BaseLazyFragments.add(new FunctionalCameraTestFragment());
        initView();
    }

    @Override
    protected String setMenuTitle(){
        return getStringRes(R.string.debugg_swhf_loaction_action17);
    }

    /**
     * 菜单ID
     * Two级菜单id
     */
    @Override
    protected int setMenuID() {
        return 1405;
    }

    private void initView(){
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {

            V2BaseLazyFragment twoMenuAuth = v2BaseLazyFragments.get(i);
            // A null entry is logged and skipped, leaving it without a button.
            if (twoMenuAuth == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }

            // With a null parent the inflated root's layout params are discarded; the params below
            // are the ones applied by addView.
            RadioButton radioButton = (RadioButton) getLayoutInflater()
                    .inflate(R.layout.radio_button_twos_v2, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(2, 0, 0, 10);
            // Languages other than "zh" get 16sp text.
            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                radioButton.setTextSize(16);                                                            //国际字体设置小一点点
            }
            radioButton.setText(twoMenuAuth.getStringTitle());
            radioButton.setGravity(Gravity.CENTER);
            // The listener captures a final copy of i; the second button holds 1 and opens page 1.
            final int finalI = i;
            radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(radioButton, params);
            // Keys are page indices 0 to 2.
            hashMapSonButton.put(i, radioButton);
        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Checking this button triggers its listener, which moves the pager to page 0; the adapter
        // must already be attached, as it is just above.
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    public void onClick(View v) {

    }
}
