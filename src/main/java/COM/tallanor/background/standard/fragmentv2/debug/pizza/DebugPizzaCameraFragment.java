/*
 * Hosts two fixed camera debug pages, play and set, in a view pager behind a radio-button tab bar.
 * Each button is stored in the inherited hashMapSonButton keyed by its list index, and checking it
 * moves the pager to that index. initView ends by checking button 0, which shows the first page.
 * load_time is set to 600 before the base onCreate runs.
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
import com.tallanor.background.standard.fragmentv2.debug.camera.DebugCameraPlayFragment;
import com.tallanor.background.standard.fragmentv2.debug.camera.DebugCameraSetFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.TcnBoardIF;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DebugPizzaCameraFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "DebuggingPizzaCameraFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();
    private int mGrounp = -1;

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
        // Pages are built here, on each lazy view creation, before initView reads them.
        v2BaseLazyFragments = new ArrayList<>();

        // List order sets the pager positions: play is position 0 and set is position 1.
        v2BaseLazyFragments.add(new DebugCameraPlayFragment());
        v2BaseLazyFragments.add(new DebugCameraSetFragment());

        initView();
    }


    private void initView() {
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            V2BaseLazyFragment v2BaseLazyFragment = v2BaseLazyFragments.get(i);
            // A null entry is logged and gets no button, but later buttons still use their own
            // index i, so map keys still match pager positions.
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
                        // Only a newly checked button switches pages; the button that loses the
                        // check fires with false and is ignored.
                        if (b) {
                            viewPager.setCurrentItem(finalI);
                        }
                    }
                });
                // 将动态创建的RadioButton添加到RadioGroup中
                menusRadioGroup.addView(radioButton, groupParams);
                // Keyed by list index, not menu ID, which is why button 0 can be found below.
                hashMapSonButton.put(i, radioButton);
            }
        }
        //设置适配器
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Checking button 0 fires its listener, which sets the pager to position 0. This needs a
        // non-null entry at index 0.
        hashMapSonButton.get(0).setChecked(true);
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.background_camera_debug);
    }

    @Override
    protected int setMenuID() {
        // Menu ID 1306 is given to the base class.
        return 1306;
    }

    @Override
    protected void onResumeLazy() {
        // Only delegates to the base class.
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
