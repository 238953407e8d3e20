/*
 * Builds a tabbed debug screen from a RadioGroup of buttons and a pager of child fragments that
 * are paired by position. onCreateViewLazy inflates the layout, finds the group and the pager, and
 * creates an empty fragment list. It then calls initView, which adds three button and fragment
 * pairs in matching order, attaches the pager adapter, and checks the button at the stored index.
 * Checking a button moves the pager to that button's position, so the button order and the
 * fragment list order must stay aligned.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFBaseDebugFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFDebugStateSetFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFFunctionDebuggingFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class SHHFStateDebugFragmentAll extends SHHFBaseDebugFragment {
    private final String TAG = "SHHFStateDebugFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    /**
     * Last requested tab; setSelectIndex stores it even before the views exist, and initView
     * re-applies it once the buttons are added, so an early call still takes effect.
     */
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the inherited
        // onCreate runs.
        load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // A fresh list is made on each view creation, before initView fills it, so pages are never
        // appended twice to one list.
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    /**
     * Inflates one tab button and ties its checked state to the pager page at the given position.
     * A language other than "zh" gets text size 17 and margins 15 left, 10 top, 0 bottom; "zh"
     * gets size 22 with 5 top and 5 bottom.
     */
    private RadioButton getRadioButton(String text, int position) {
        RadioButton rb = (RadioButton) this.getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                RadioGroup.LayoutParams.WRAP_CONTENT);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            rb.setTextSize(17);
            params.setMargins(15, 10, 0, 0);
        } else {
            rb.setTextSize(22);
            params.setMargins(15, 5, 0, 5);
        }
        rb.setText(text);
        rb.setGravity(Gravity.CENTER);
        rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the transition to checked moves the pager; the unchecked callback from the
                // previously selected button is ignored, so one tap gives one page change.
                if (isChecked) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        rb.setLayoutParams(params);
        return rb;
    }

    /**
     * Each button's position argument equals its fragment's index in the list: 0 status, 1
     * function debugging, 2 microwave. A new tab needs both an addView and an add, in the same
     * order and with the next position.
     */
    private void initView() {
        // 系统信息
        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_status_information), 0));
        v2BaseLazyFragments.add(new SHHFDebugStateSetFragment(1));

        // 功能调试
        menusRadioGroup
                .addView(getRadioButton(getStringRes(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action17), 1));
        v2BaseLazyFragments.add(new SHHFFunctionDebuggingFragment());

        // 微波炉调测
        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_microwave_oven_commissioning), 2));
        v2BaseLazyFragments.add(new SHHFMicrowaveOvenDebugFragment());

        // Built only after the list is filled; the child fragment manager keeps the pages nested
        // inside this fragment.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

        // Checking the button fires its listener, which brings the pager to the matching page.
        setSelectIndex(index);
    }

    /**
     * With three buttons, select values 0 to 2 check a button; 3 or more are only stored, and
     * nothing is checked.
     */
    public void setSelectIndex(int select) {
        index = select;
        if (null != menusRadioGroup && menusRadioGroup.getChildCount() > select) {
            RadioButton radioButton = (RadioButton) menusRadioGroup.getChildAt(select);
            // Checking here goes through the same listener as a tap, and the RadioGroup unchecks
            // whichever button was checked before.
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_1111);
    }

    @Override
    protected void onVendEvent(VendEventInfo event) {

    }

    @Override
    protected int setMenuID() {
        return 11;
    }
}
