/*
 * Builds a heating debug screen whose sub-pages are chosen by board type. Board type 2576 gets
 * five fixed pages and 2560 gets six, while any other type gets an empty list. One radio button is
 * created per page, and checking it moves the pager to that page's index. Buttons are stored in
 * hashMapSonButton by list position, and after the adapter is set the button at position 0 is
 * checked to show the first page.
 */
package com.tallanor.background.standard.fragmentv2.debug;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugBeltSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugCurrentSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugFireSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugGoodsLocationFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugHighSWStateSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugHighStateSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugLocationSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugSWGoodDoorFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugSWLocationSetFragment;
import com.tallanor.background.standard.fragmentv2.debug.heat.DebugStateSetFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugHeatAllFragment extends V2BaseLazyFragment implements View.OnClickListener {
    /**
     * This tag is used for the log line written when a list entry is null.
     */
    private final String TAG = "DebugHeatAllFragment";

    private MyViewPage viewPager;
    private RadioGroup menusRadioGroup;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();

    @Override
    protected int setMenuID() {
        return 0;
    }

    @Override
    protected String setMenuTitle() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The value is assigned before super.onCreate, so it is already in place when the base
        // onCreate runs.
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
        // The board type is read once for each comparison. For a type other than 2576 or 2560 the
        // list stays empty, no buttons are made, and the check at position 0 is skipped.
        if(TcnShareUseData.getInstance().getYsBoardType() == 2576) {
            v2BaseLazyFragments.add(new DebugHighSWStateSetFragment());
            v2BaseLazyFragments.add(new DebugSWLocationSetFragment());
            v2BaseLazyFragments.add(new DebugFireSetFragment());
            v2BaseLazyFragments.add(new DebugGoodsLocationFragment());
            v2BaseLazyFragments.add(new DebugSWGoodDoorFragment());
        }else if(TcnShareUseData.getInstance().getYsBoardType() == 2560) {
            v2BaseLazyFragments.add(new DebugStateSetFragment());
            v2BaseLazyFragments.add(new DebugLocationSetFragment());
            v2BaseLazyFragments.add(new DebugFireSetFragment());
            v2BaseLazyFragments.add(new DebugBeltSetFragment());
            v2BaseLazyFragments.add(new DebugCurrentSetFragment());
            v2BaseLazyFragments.add(new DebugHighStateSetFragment());
        }
        initView();
    }

    private void initView() {
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            // The copy is final so the listener can capture the list position, which is also the
            // pager page.
            final int finalI = i;
            V2BaseLazyFragment v2BaseLazyFragment = v2BaseLazyFragments.get(finalI);
            // A null entry only produces a log line and no button. The entry still stays in the
            // list handed to the adapter.
            if(v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG,"未查找到对应的ID的Fragment: ");
                continue;
            }else {
                RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_twos_v2, null);
                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                // Every button gets a left margin of 2 and a bottom margin of 10. Languages other
                // than "zh" also shrink the text to size 16.
                params1.setMargins(2, 0, 0, 10);
                if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
                    radioButton.setTextSize(16);
                }
                radioButton.setText(v2BaseLazyFragment.getStringTitle());
                radioButton.setGravity(Gravity.CENTER);

                radioButton.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked) {
                            viewPager.setCurrentItem(finalI);
                        }
                    }
                });
                menusRadioGroup.addView(radioButton, params1);
                // Here the key is the list position, not a menu ID, so key 0 is the first page's
                // button when that entry is not null.
                hashMapSonButton.put(i,radioButton);
            }
        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Checking the first button fires its listener and shows page 0. This must run after
        // setAdapter, and it is skipped when position 0 has no button.
        if (hashMapSonButton.get(0) != null) {
            hashMapSonButton.get(0).setChecked(true);
        }
    }



    @Override
    protected void onResumeLazy() {
        // Both lazy lifecycle hooks only pass through to the base class.
        super.onResumeLazy();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }


    @Override
    public void onClick(View view) {

    }
}
