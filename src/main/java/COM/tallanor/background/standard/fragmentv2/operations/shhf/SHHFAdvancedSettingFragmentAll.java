/*
 * Builds a tabbed screen with five fixed tabs: a row of radio buttons in menusRadioGroup, each
 * paired with a child fragment shown in the viewPager through V2FragmentAdapter. Each button
 * carries the index of its fragment in v2BaseLazyFragments, and checking it moves the pager to
 * that index. The views only exist after onCreateViewLazy, so setSelectIndex stores the wanted tab
 * in index and initView applies it once the buttons are built. Checking a button programmatically
 * also fires its listener, which is what moves the pager.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFCargoLaneLocationFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFDebugStateSetFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFDeliveryHatchLocationFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFFunctionDebuggingFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.debug.SHHFMachineParameterFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class SHHFAdvancedSettingFragmentAll extends V2BaseLazyFragment {

    private final String TAG = "SHHFAdvancedSettingFragmentAll";
    /**
     * Filled in initView; child i must pair with entry i of v2BaseLazyFragments.
     */
    private RadioGroup menusRadioGroup;//主图标radioGroup
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;
    private MyViewPage viewPager;//页面
    /**
     * Tab to select; may be set through setSelectIndex before the views exist and is applied at
     * the end of initView.
     */
    private int index = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned ahead of super.onCreate, so it already holds 1 while that call runs.
        load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = findViewById(R.id.menusRadioGroup);
        viewPager = findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }

    /**
     * Inflates a tab button with no parent, so its layout params are built here and set on it
     * explicitly. Non-"zh" languages get text size 18 and margins (15,10,0,0); "zh" keeps the
     * default size with margins (15,5,0,5).
     */
    private RadioButton getRadioButton(String title, final int position) {
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            radioButton.setTextSize(18);
            params.setMargins(15, 10, 0, 0);
        } else {
            params.setMargins(15, 5, 0, 5);
        }
        radioButton.setText(title);
        radioButton.setGravity(Gravity.CENTER);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button moves the pager; the button that RadioGroup
                // unchecks also fires with isChecked false and is ignored.
                if (isChecked) {
                    viewPager.setCurrentItem(position);
                }
            }
        });
        radioButton.setLayoutParams(params);
        return radioButton;
    }

    /**
     * Each button's position argument must equal the index its fragment gets in
     * v2BaseLazyFragments. The calls run in the order 0 to 4 even though the variable suffixes do
     * not, so reordering a block means renumbering its position too.
     */
    private void initView() {
        RadioButton radioButton1 = getRadioButton(getStringRes(com.tallanor.cpt_ui_res.R.string.bstand_over_set_hot_hint14), 0);//状态设置
        menusRadioGroup.addView(radioButton1);
        v2BaseLazyFragments.add(new SHHFDebugStateSetFragment());

        RadioButton radioButton4 = getRadioButton(getStringRes(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action43), 1);//货道位置校准
        menusRadioGroup.addView(radioButton4);
        v2BaseLazyFragments.add(new SHHFCargoLaneLocationFragment());

        RadioButton radioButton5 = getRadioButton(getStringRes(R.string.bstand_pick_up_port_position_calibration), 2);//取货口位置校准
        menusRadioGroup.addView(radioButton5);
        v2BaseLazyFragments.add(new SHHFDeliveryHatchLocationFragment());

        RadioButton radioButton2 = getRadioButton(getString(R.string.bstand_machine_parameter_setting), 3);//机器参数设置
        menusRadioGroup.addView(radioButton2);
        v2BaseLazyFragments.add(new SHHFMachineParameterFragment());

        RadioButton radioButton3 = getRadioButton(getStringRes(com.tallanor.cpt_ui_res.R.string.debugg_swhf_loaction_action17), 4);//功能调试
        menusRadioGroup.addView(radioButton3);
        v2BaseLazyFragments.add(new SHHFFunctionDebuggingFragment());

        // The adapter is created only after all five fragments are in the list, so the pager
        // starts with its full page set.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);
        // Applies the stored index. Checking that button fires its listener, which moves the
        // pager, so the first page shown follows index (0 unless set earlier).
        setSelectIndex(index);
    }

    /**
     * Always records position. It checks a button only when the group exists and has more than
     * position children; with five tabs, a call with 5 just stores the value. Calling it before
     * the views are built therefore defers the selection to initView.
     */
    public void setSelectIndex(int position) {
        index = position;
        if (menusRadioGroup != null && menusRadioGroup.getChildCount() > position) {
            ((RadioButton) menusRadioGroup.getChildAt(position)).setChecked(true);
        }
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(com.tallanor.cpt_ui_res.R.string.bg_two_menu_name_stand_801s);
    }

    /**
     * Reports 14, the same menu ID that SHHFHighAllFragment returns.
     */
    @Override
    protected int setMenuID() {
        return 14;
    }
}
