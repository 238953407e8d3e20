/*
 * Hosts one pizza debug page, DebugPizzaJointHighFragment, in a view pager behind a radio-button
 * tab bar with the same structure as the camera debug page. Each button is stored in the inherited
 * hashMapSonButton under its list index, and checking it moves the pager to that index. initView
 * ends by checking button 0, and load_time is set to 600 before the base onCreate runs.
 */
package com.tallanor.background.standard.fragmentv2.debug.pizza;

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
import com.tallanor.background.standard.fragmentv2.debug.pizza.high.DebugPizzaJointHighFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugPizzaGLTSFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebugPizzaGLTSFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the inherited field already holds 600 when the base
        // class's onCreate runs.
        load_time = 600;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background_heat_debug);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        viewPager = findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        // The only page, so it sits at pager position 0.
        v2BaseLazyFragments.add(new DebugPizzaJointHighFragment());
        initView();
    }


    private void initView() {
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            V2BaseLazyFragment v2BaseLazyFragment = v2BaseLazyFragments.get(i);
            // A null entry is logged and gets no button; later buttons would still be keyed by
            // their own index i.
            if (v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
            } else {
                //两级tab 按钮
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_twos_v2, null);
                RadioGroup.LayoutParams groupParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins: 2 on the left and 10 at the bottom.
                groupParams.setMargins(2, 0, 0, 10);

                // Any language other than "zh" shrinks the text to size 16.
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(16);
                }
                radioButton.setText(v2BaseLazyFragment.getStringTitle());
                radioButton.setGravity(Gravity.CENTER);
                //设置监听
                final int finalI = i;
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // Only the checked state switches pages; a button that loses the check is
                        // ignored.
                        if (b) {
                            viewPager.setCurrentItem(finalI);
                        }
                    }
                });
                // 将动态创建的RadioButton添加到RadioGroup中
                menusRadioGroup.addView(radioButton, groupParams);
                // Keyed by list index, so key 0 is the joint page's button.
                hashMapSonButton.put(i, radioButton);
            }
        }
        //设置适配器
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Checking button 0 fires its listener and shows position 0. This needs the first list
        // entry to be non-null.
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.debugg_swhf_loaction_action17);
    }

    @Override
    protected int setMenuID() {
        // Menu ID 1305 is given to the base class.
        return 1305;
    }

    @Override
    public void onClick(View view) {

    }
}
