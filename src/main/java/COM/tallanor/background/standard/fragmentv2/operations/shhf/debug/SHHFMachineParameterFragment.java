/*
 * Hosts six machine-parameter sub-screens (elevating motor, translation motor, trolley motor,
 * electronic lock, anti-theft partition and magnetron) in a pager with a matching column of radio
 * buttons. initView adds each button and its fragment in the same order, so button i always
 * matches page i. Checking a button moves the pager to that page and unchecks the other buttons.
 * This fragment handles no vend events or clicks itself.
 */
package com.tallanor.background.standard.fragmentv2.operations.shhf.debug;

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
import com.tallanor.cpt_board.vend.controller.VendEventInfo;
import com.tallanor.tools.ysConfig.TcnShareUseData;

import java.util.ArrayList;
import java.util.List;

/**
 * 机器参数设置
 */
public class SHHFMachineParameterFragment extends SHHFBaseDebugFragment {

    private final String TAG = "SHHFLiftDebuggingFragment";


    private RadioGroup menusRadioGroup;
    private MyViewPage viewPager;
    private List<V2BaseLazyFragment> v2BaseLazyFragments;
    private V2FragmentAdapter v2FragmentAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while the base class runs its
        // onCreate.
        load_time = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_v2_background);
        menusRadioGroup = (RadioGroup) findViewById(R.id.menusRadioGroup);
        viewPager = (MyViewPage) findViewById(R.id.vp);
        // The list must exist before initView, which fills it and hands it to the adapter.
        v2BaseLazyFragments = new ArrayList<>();
        initView();
    }


    /**
     * i is both the button's position in the group and its page index; for any language other than
     * "zh" the text is larger and the pixel margins differ. Only a change to checked acts: it
     * switches to page i and clears the other buttons.
     */
    private RadioButton getRadioButton(String tips, int i) {
        RadioButton baseRadioButton = (RadioButton) getLayoutInflater().inflate(R.layout.radio_button_two_v2, null);
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        if (!TcnShareUseData.getInstance().getNewBackgroundLanguage().equals("zh")) {
            baseRadioButton.setTextSize(18f);
            layoutParams.setMargins(15, 10, 0, 0);
        } else {
            layoutParams.setMargins(15, 5, 0, 5);
        }
        baseRadioButton.setText(tips);
        baseRadioButton.setGravity(Gravity.CENTER);
        baseRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    viewPager.setCurrentItem(i);
                    selectIndex(i);
                }
            }
        });
        // Only the first button starts checked.
        if (i == 0) {
            baseRadioButton.setChecked(true);
        }
        baseRadioButton.setLayoutParams(layoutParams);
        return baseRadioButton;
    }

    /**
     * Unchecks every button except the one at index; a missing group or an index past the last
     * child leaves the buttons unchanged.
     */
    private void selectIndex(int index) {
        if (null == menusRadioGroup) {
            return;
        }
        if (menusRadioGroup.getChildCount() <= index) {
            return;
        }
        for (int i = 0; i < menusRadioGroup.getChildCount(); i++) {
            if (index != i) {
                ((RadioButton) (menusRadioGroup.getChildAt(i))).setChecked(false);
            }
        }
    }


    private void initView() {
        // Each button is added next to its fragment, so the order of these pairs sets both the
        // menu order and the page order.
        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_elevating_motor), 0));
        v2BaseLazyFragments.add(new SHHFElevatingMotorFragment());//电机设置

        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_translation_motor), 1));
        v2BaseLazyFragments.add(new SHHFTranslationMotorFragment());//平移机设置

        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_trolley_motor), 2));
        v2BaseLazyFragments.add(new SHHFPushGoodsMotorFragment());//推动机设置

        menusRadioGroup.addView(getRadioButton(getString(R.string.bstand_electronic_access_lock), 3));
        v2BaseLazyFragments.add(new SHHFElectronicLockFragment());//电子锁机设置

        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_anti_theft_partition), 4));
        v2BaseLazyFragments.add(new SHHFAntiTheftPartitionFragment());//防盗隔板

        menusRadioGroup.addView(getRadioButton(getStringRes(R.string.bstand_magnetron), 5));
        v2BaseLazyFragments.add(new SHHFMagnetronFragment());//磁控

        // The child fragment manager keeps the pages owned by this fragment rather than by the
        // activity.
        v2FragmentAdapter = new V2FragmentAdapter(getChildFragmentManager(), v2BaseLazyFragments);
        viewPager.setAdapter(v2FragmentAdapter);

    }

    @Override
    protected void onVendEvent(VendEventInfo eventInfo) {

    }

    @Override
    public void onClick(View view) {

    }


}
