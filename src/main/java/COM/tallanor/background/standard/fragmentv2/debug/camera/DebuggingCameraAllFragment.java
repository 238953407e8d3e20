/*
 * Hosts the camera debug screen as two tabs, a play page and the settings page, in a MyViewPage
 * pager. initView creates one radio button per child fragment, titles it from that fragment, keeps
 * it in hashMapSonButton under its index, and makes checking it move the pager to the same index.
 * The first button is checked after the adapter is attached, which opens the first page.
 */
package com.tallanor.background.standard.fragmentv2.debug.camera;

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

public class DebuggingCameraAllFragment extends V2BaseLazyFragment implements View.OnClickListener {

    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;//碎片适配器

    private final String TAG = "DebuggingCameraAllFragment";


    /**
     * RadioButton  变量
     */
    protected HashMap<Integer, RadioButton> heatButton = new HashMap<>();

    //组选择
    private int mGrounp = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The inherited load_time is assigned before super.onCreate, so it already holds 600 while
        // the base class's onCreate runs.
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
        // List order sets both the pager positions and the button indexes: 0 is the play page, 1
        // is the settings page.
        v2BaseLazyFragments.add(new DebugCameraPlayFragment());
        v2BaseLazyFragments.add(new DebugCameraSetFragment());


        initView();
    }


    private void initView() {
        //动态加载RadioButton
        for (int i = 0; i < v2BaseLazyFragments.size(); i++) {
            V2BaseLazyFragment v2BaseLazyFragment = v2BaseLazyFragments.get(i);
            // A null entry gets no button and is only logged.
            if (v2BaseLazyFragment == null) {
                TcnBoardIF.getInstance().LoggerDebug(TAG, "未查找到对应的ID的Fragment: ");
                continue;
            }

            RadioButton newsRadioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_twos_v2, null);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels: 2 on the left and 10 at the bottom between buttons.
            layoutParams.setMargins(2, 0, 0, 10);

            if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {

                newsRadioButton.setTextSize(16);

            }

            // finalI captures the loop index for the listener, tying button i to page i.
            final int finalI = i;
            newsRadioButton.setText(v2BaseLazyFragment.getStringTitle());
            newsRadioButton.setGravity(Gravity.CENTER);
            newsRadioButton.setOnCheckedChangeListener(new          CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(finalI);
                    }
                }
            });
            menusRadioGroup.addView(newsRadioButton, layoutParams);
            hashMapSonButton.put(i, newsRadioButton);
        }
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // The button is checked only after the adapter is set, so the setCurrentItem(0) fired by
        // its listener has pages to select; this relies on a button existing under key 0.
        hashMapSonButton.get(0).setChecked(true);


    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.background_camera_debug);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }



    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
    }

    @Override
    protected int setMenuID() {
        return 809;
    }
}
