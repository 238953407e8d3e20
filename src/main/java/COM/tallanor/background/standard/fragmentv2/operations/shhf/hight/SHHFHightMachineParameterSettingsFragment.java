/*
 * Hosts six motor and device parameter pages behind a row of radio-button tabs and a pager.
 * initView builds each tab together with its page in the same order, so a tab's index is also its
 * page position. Checking a tab moves the pager there and unchecks the other tabs through
 * selectIndex. The pager adapter is attached only after all six pages are in the list.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.hight;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tallanor.background.R;
import com.tallanor.background.standard.fragmentv2.V2BaseLazyFragment;
import com.tallanor.background.standard.fragmentv2.adapter.V2FragmentAdapter;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFAntiTheftPartitionFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFElectronicLockFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFElevatingMotorFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFMagnetronFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFPushGoodsMotorFragment;
import com.tallanor.background.standard.fragmentv2.operations.shhf.hight.machine.SHHFTranslationMotorFragment;
import com.tallanor.background.standard.fragmentv2.utils.MyViewPage;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

public class SHHFHightMachineParameterSettingsFragment extends V2BaseLazyFragment implements View.OnClickListener {
    private final String TAG = "SHHFLiftDebuggingFragment";
    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    /**
     * Page list indexed by tab number; its order must stay in step with the indexes passed to
     * getRadioButton.
     */
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    public SHHFHightMachineParameterSettingsFragment() {
    }

    @Override
    protected int setMenuID() {
        return 1514;
    }

    @Override
    protected String setMenuTitle() {
        return getStringRes(R.string.bstand_machine_parameter_setting);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before the base class's onCreate is called, so it already holds 1 when that method
        // runs.
        load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        this.menusRadioGroup = (RadioGroup) this.findViewById(R.id.menusRadioGroup);
        this.viewPager = (MyViewPage) this.findViewById(R.id.vp);
        v2BaseLazyFragments = new ArrayList<>();
        this.initView();
    }

    /**
     * Builds one tab. -2 by -2 is WRAP_CONTENT for both sides, and the margins and text size
     * depend on the stored background language. Example: for "zh" the margins are left 15, top 5,
     * bottom 5; for any other language they are left 15, top 10, bottom 0, and the text is 18 sp.
     */
    private RadioButton getRadioButton(String title, final int index) {
        RadioButton radioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(-2, -2);

        int[] ints;
        String language = TcnShareUseData.getInstance().getNewBackgroundLanguage();
        if (!language.equals("zh")) {
            //非中文
            ints = new int[]{15, 10, 0, 0};
            radioButton.setTextSize(18f);
        } else {
            ints = new int[]{15, 5, 0, 5};
        }


        params.setMargins(ints[0], ints[1], ints[2], ints[3]);
        radioButton.setText(title);
        radioButton.setGravity(Gravity.CENTER);
        // Acts only when a tab becomes checked, so the unchecking done in selectIndex does not
        // re-enter this listener.
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewPager.setCurrentItem(index);
                    selectIndex(index);
                }
            }
        });
        // Tab 0 is checked while it is still outside the group and before the adapter exists. Its
        // listener therefore calls setCurrentItem(0) on an empty pager, and selectIndex(0) returns
        // at once because the group has no children yet (0 <= 0).
        if (index == 0) {
            radioButton.setChecked(true);
        }
        radioButton.setLayoutParams(params);
        return radioButton;
    }

    /**
     * 取消其他按钮的选中状态
     *
     * @param index 当前所选中的下标
     */
    private void selectIndex(int index) {
        // Returns when the group is not built yet or the index is past its last child. Every child
        // is cast to RadioButton, so any other view added to the group would make the cast fail.
        if (menusRadioGroup == null || menusRadioGroup.getChildCount() <= index) {
            return;
        }
        for (int i = 0; i < menusRadioGroup.getChildCount(); i++) {
            if (index != i) {
                ((RadioButton) menusRadioGroup.getChildAt(i)).setChecked(false);
            }
        }
    }

    /**
     * Each addView and add pair must stay together, because the number passed to getRadioButton is
     * the pager position that tab opens. Inserting or reordering a tab means updating every index
     * after it.
     */
    private void initView() {
        this.menusRadioGroup.addView(this.getRadioButton(this.getStringRes(R.string.bstand_elevating_motor), 0));// 升降电机
        v2BaseLazyFragments.add(new SHHFElevatingMotorFragment());

        this.menusRadioGroup.addView(this.getRadioButton(this.getStringRes(R.string.bstand_translation_motor), 1));// 平移电机
        v2BaseLazyFragments.add(new SHHFTranslationMotorFragment());

        this.menusRadioGroup.addView(this.getRadioButton(this.getStringRes(R.string.bstand_trolley_motor), 2));// 推货电机
        v2BaseLazyFragments.add(new SHHFPushGoodsMotorFragment());

        this.menusRadioGroup.addView(this.getRadioButton(getString(R.string.bstand_electronic_access_lock), 3));// 电子门锁
        v2BaseLazyFragments.add(new SHHFElectronicLockFragment());

        this.menusRadioGroup.addView(this.getRadioButton(this.getStringRes(R.string.bstand_anti_theft_partition), 4));// 防盗隔仓参数
        v2BaseLazyFragments.add(new SHHFAntiTheftPartitionFragment());

        this.menusRadioGroup.addView(this.getRadioButton(this.getStringRes(R.string.bstand_magnetron), 5));// 磁控管
        v2BaseLazyFragments.add(new SHHFMagnetronFragment());

        // Attached last, once the list holds all six pages and each tab already carries its index.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

    }

    @Override
    public void onClick(View view) {
    }
}
